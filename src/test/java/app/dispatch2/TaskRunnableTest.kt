package app.dispatch2

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.SessionConfig
import androidx.camera.video.internal.BufferProvider.State
import androidx.camera.video.internal.audio.AudioSourceAccessException
import androidx.camera.video.internal.audio.d_2
import androidx.concurrent.futures.j_2
import androidx.credentials.exceptions.ClearCredentialUnknownException
import callbacks.MultiCallback
import credential.CredentialCallback
import credential.CredentialResult
import dev.steenbakker.mobile_scanner.AlreadyStarted
import dev.steenbakker.mobile_scanner.CameraError
import dev.steenbakker.mobile_scanner.NoCamera
import dev.steenbakker.mobile_scanner.c_2
import es.antonborri.home_widget.HomeWidgetBackgroundService
import io.flutter.embedding.engine.systemchannels.PlatformChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import media.EncoderInput
import media.MediaBufferProvider
import media.ObserverRegistry
import model.WorkId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import scannerevents.BarcodeEventHolder
import scannerevents.OrientationEventHolder
import scannermodel.CameraStateInfo
import views.ViewTagMarker
import work.ExecutionProcessor
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val got = ArrayList<Any?>()

    private fun result() = object : MethodChannel.Result {
        override fun success(result: Any?) { got.add(result) }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { got.add("$errorCode:$errorMessage") }
        override fun notImplemented() {}
    }

    private fun sink() = object : EventChannel.EventSink {
        override fun success(event: Any?) { got.add(event) }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { got.add("$errorCode:$errorMessage") }
        override fun endOfStream() {}
    }

    private fun run(type: Int, a: Any?, b: Any?) = TaskRunnable(type, a, b).run()

    @Test
    fun scannerStartErrorsMapToTheirCodes() {
        listOf(AlreadyStarted(), CameraError(), NoCamera(), null).forEach { run(13, it, result()) }
        assertEquals(listOf("ALREADY_STARTED", "CAMERA", "NO_CAMERA", "GENERIC").map { "MOBILE_SCANNER_${it}_ERROR" },
            got.map { (it as String).substringBefore(':') })
    }

    @Test
    fun pendingAnalyzeResultIsAnsweredOnce() {
        val plugin = c_2().apply { h = result() }
        run(10, plugin, listOf("x"))
        run(12, plugin, "late")
        assertEquals(listOf(mapOf("name" to "barcode", "data" to listOf("x"))), got)
        assertNull(plugin.h)
    }

    @Test
    fun cameraStateMapNestsSize() {
        run(11, result(), CameraStateInfo(7, 640.0, 480.0, 1, true, 90, 0, 2, 1))
        val map = got.single() as Map<*, *>
        assertEquals(mapOf("width" to 640.0, "height" to 480.0), map["size"])
        assertEquals(listOf(7L, 1, true, 90, 0, 2, 1), listOf("textureId", "naturalDeviceOrientation", "handlesCropAndRotation",
            "sensorOrientation", "currentTorchState", "numberOfCameras", "cameraDirection").map { map[it] })
    }

    @Test
    fun onlyAudioAccessFailuresReachTheRecorder() {
        val cb = MultiCallback(androidx.camera.video.c_2 { got.add(it) }, null)
        val access = AudioSourceAccessException("denied")
        run(4, cb, access)
        run(4, cb, IllegalStateException())
        assertEquals(listOf<Any?>(access), got)
    }

    @Test
    fun audioSourceTakesProviderUntilReleased() {
        val source = d_2()
        val provider = MediaBufferProvider()
        run(5, source, provider)
        assertSame(provider, source.l)
        source.g = d_2.State.RELEASED
        assertTrue(runCatching { run(5, source, null) }.exceptionOrNull() is AssertionError)
    }

    @Test
    fun viewsAreStampedAndCleared() {
        val (a, b) = 0x7f000001 to 0x7f000002
        val view = View(org.robolectric.RuntimeEnvironment.getApplication()).apply { setTag(b, "old") }
        run(16, ViewTagMarker(a, b), arrayOf(view))
        assertTrue(view.getTag(a) is Long)
        assertNull(view.getTag(b))
        run(16, ViewTagMarker(-1, -1), arrayOf(view.apply { setTag(b, "kept") }))
        assertEquals("kept", view.getTag(b))
    }

    @Test
    fun forwardingTypesReachTheirTargets() {
        val cc = CameraCaptureCallback()
        val builder = SessionConfig.Builder().apply { cameraCaptureCallbacks.add(cc) }
        run(0, cc, builder)
        assertTrue(builder.cameraCaptureCallbacks.isEmpty())
        val session = androidx.camera.video.l()
        val surface = Surface(SurfaceTexture(1))
        run(1, session, surface)
        assertSame(surface, session.h.output.surface)
        val processor = ExecutionProcessor().apply { listeners.add { id, r -> got.add("$id $r") } }
        run(2, processor, WorkId("w"))
        run(3, common.HandlerRef(MultiCallback(null, null) { _, code -> got.add(code) }), null)
        val recorder = androidx.camera.video.g_2()
        run(6, d_2().apply { t = 0.5 }, MultiCallback(null, recorder))
        run(7, BarcodeEventHolder(sink()), "code")
        run(7, BarcodeEventHolder(null), "dropped")
        run(8, BarcodeEventHolder(sink()), "bad")
        run(9, OrientationEventHolder(sink()), PlatformChannel.DeviceOrientation.LANDSCAPE_LEFT)
        assertEquals(listOf("WorkId(id=w) false", 3, "code", "MOBILE_SCANNER_BARCODE_ERROR:bad",
            "DeviceOrientation.landscapeLeft"), got)
        assertEquals(0.5, recorder.h0, 0.0)
        got.clear()

        val creds = object : CredentialCallback {
            override fun onResult(result: CredentialResult) { got.add(result) }
            override fun onError(error: Any?) { got.add(error) }
        }
        val signIn = androidx.credentials.playservices.controllers.BeginSignIn.a_2(creds)
        val ref = Ref.ObjectRef<Any?>().apply { element = "ref" }
        val res = CredentialResult()
        run(14, creds, ref)
        run(15, creds, Exception("clear"))
        run(17, creds, "plain")
        run(19, signIn, res)
        run(20, signIn, ref)
        assertEquals(listOf("ref", "clear", "plain", res, "ref"), got.map { (it as? ClearCredentialUnknownException)?.errorMessage?.toString() ?: it })
        got.clear()

        val select = kotlinx.coroutines.selects.b_2()
        val clause = selection.SelectionClause()
        run(18, select, clause)
        assertSame(clause, select.selected)
        run(22, listOf(constraints.StateListener { got.add(it) }), tracking.StateTracker("on"))
        val service = HomeWidgetBackgroundService()
        service.h = MethodChannel(object : BinaryMessenger {
            override fun send(channel: String, message: java.nio.ByteBuffer, callback: BinaryMessenger.BinaryReply?) {
                got.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message.apply { rewind() }).arguments)
            }
            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {}
        }, "bg")
        run(23, service, listOf(1L, "a"))
        val encoder = androidx.camera.video.internal.encoder.f_2()
        val input = EncoderInput()
        val completer = j_2()
        encoder.n.add(input); encoder.m.add(completer)
        run(24, encoder, input)
        run(26, encoder, completer)
        assertTrue(encoder.n.isEmpty() && encoder.m.isEmpty())
        run(25, java.util.concurrent.Executor { it.run() }, media.EncoderTask { got.add("task $it") })
        val observer = object : Observable.Observer<State> { override fun onNewData(value: State?) { got.add(value) } }
        run(27, java.util.AbstractMap.SimpleEntry(observer, null), State.ACTIVE)
        run(99, observer, State.INACTIVE)
        val registry = ObserverRegistry().apply { observers.add(observer) }
        run(28, registry, observer)
        assertTrue(registry.observers.isEmpty())
        assertEquals(listOf("on", listOf(1L, "a"), "task 6", State.ACTIVE, State.INACTIVE), got)
    }
}
