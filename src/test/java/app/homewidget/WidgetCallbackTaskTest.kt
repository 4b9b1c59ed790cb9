/*
 * Runs HomeWidgetBackgroundWorker with a callback handle and a widget URI in its input data, and
 * checks that both reach Dart over the home_widget/background channel. The stub Dart program
 * answers every call with success. When it is started at the callbackDispatcher entrypoint, it
 * first announces backgroundInitialized, and the worker's own call is expected after that.
 */
package app.homewidget

import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import es.antonborri.home_widget.HomeWidgetBackgroundWorker
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class WidgetCallbackTaskTest {
    @After
    fun noDart() {
        // Clearing the static program keeps the stub from running in later tests.
        DartExecutor.program = null
    }

    @Test
    fun workerForwardsHandleAndUriToDart() {
        val received = mutableListOf<Pair<String, Any?>>()
        DartExecutor.program = DartExecutor.DartProgram { entrypoint, side ->
            val channel = MethodChannel(side, "home_widget/background")
            channel.setMethodCallHandler { call, result -> received += call.method to call.arguments; result.success(null) }
            if (entrypoint == "callbackDispatcher") channel.invokeMethod("HomeWidget.backgroundInitialized", null)
        }
        val input = Data.Builder().putLong("callbackHandle", 42L).putString("data", "homewidget://refresh?id=7").build()
        // The direct executor and task executor keep the worker on the calling thread. The
        // progress and foreground updaters throw, so any call to them fails the test.
        val direct = Executor { it.run() }
        val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> error("progress") }, { _, _, _ -> error("foreground") })
        val worker = HomeWidgetBackgroundWorker(RuntimeEnvironment.getApplication(), params)

        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())
        // Draining the main looper delivers any channel traffic posted there before the check.
        shadowOf(Looper.getMainLooper()).idle()

        // The worker sends exactly one call, with an empty method name and arguments holding the
        // handle and then the URI.
        assertEquals(listOf<Pair<String, Any?>>("" to listOf(42L, "homewidget://refresh?id=7")), received)
    }
}
