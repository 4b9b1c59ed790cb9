// Stand-in for the home_widget plugin's background service (es.antonborri.home_widget): a service
// whose background Flutter engine carries calls to Dart over "home_widget/background" (field `h`).
package es.antonborri.home_widget

import android.app.Service
import android.content.Intent
import android.os.IBinder
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

class HomeWidgetBackgroundService : Service() {
    lateinit var h: MethodChannel

    override fun onCreate() {
        super.onCreate()
        val engine = FlutterEngine(this)
        h = MethodChannel(engine.dartExecutor, HomeWidgetBackgroundWorker.CHANNEL)
        // Fixed entrypoint; the plugin runs the dispatcher found by its stored callback handle.
        engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint("flutter_assets", "callbackDispatcher"))
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
