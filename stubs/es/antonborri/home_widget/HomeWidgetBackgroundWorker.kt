// Stand-in for the home_widget plugin's background worker (es.antonborri.home_widget): starts a
// background Flutter engine running the "callbackDispatcher" entrypoint, waits for the Dart side to
// report "HomeWidget.backgroundInitialized" on "home_widget/background", then hands the callback
// handle and the widget's uri to Dart through WidgetCallbackTask.
package es.antonborri.home_widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.homewidget.WidgetCallbackTask
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

class HomeWidgetBackgroundWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    lateinit var channel: MethodChannel

    override fun doWork(): Result {
        val arguments = listOf(inputData.getLong(CALLBACK_HANDLE, 0L), inputData.getString(DATA))
        Handler(Looper.getMainLooper()).post {
            val engine = FlutterEngine(applicationContext)
            channel = MethodChannel(engine.dartExecutor, CHANNEL)
            channel.setMethodCallHandler { call, result ->
                if (call.method == "HomeWidget.backgroundInitialized") {
                    Handler(Looper.getMainLooper()).post(WidgetCallbackTask(this, arguments, 0))
                    result.success(true)
                } else {
                    result.notImplemented()
                }
            }
            engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint("flutter_assets", "callbackDispatcher"))
        }
        return Result.success()
    }

    companion object {
        const val CHANNEL = "home_widget/background"
        const val CALLBACK_HANDLE = "callbackHandle"
        const val DATA = "data"
    }
}
