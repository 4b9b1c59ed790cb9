/*
 * Exercises TaskRunnable, which is built from an integer type and two arguments and whose type
 * selects the action run on that pair. The shared sink implements both MethodChannel.Result and
 * EventChannel.EventSink and records successes, and errors as code:message, into got. Tests
 * therefore read every effect from that one list and either clear it between phases or assert the
 * whole sequence in call order.
 */
package app.dispatch2

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import androidx.camera.core.impl.*
import androidx.camera.video.internal.BufferProvider.State
import androidx.camera.video.internal.audio.AudioSourceAccessException
import androidx.camera.video.internal.audio.d_2
import androidx.credentials.exceptions.ClearCredentialUnknownException
import callbacks.MultiCallback
import credential.*
import dev.steenbakker.mobile_scanner.*
import io.flutter.plugin.common.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val got = ArrayList<Any?>()
    private val sink = object : MethodChannel.Result, EventChannel.EventSink {
        override fun success(v: Any?) { got.add(v) }
        override fun error(code: String?, msg: String?, d: Any?) { got.add("$code:$msg") }
        override fun notImplemented() {}
        override fun endOfStream() {}
    }

    /**
     * Builds and runs on the calling thread, so effects can be checked right after the call.
     */
    private fun run(type: Int, a: Any?, b: Any?) = TaskRunnable(type, a, b).run()

    @Test
    fun scannerErrorsAndPendingResult() {
        // A null error maps to the generic code. Each recorded string is compared only up to the
        // colon, so the messages are ignored.
        listOf(AlreadyStarted(), CameraError(), NoCamera(), null).forEach { run(13, it, sink) }
        assertEquals(listOf("ALREADY_STARTED", "CAMERA", "NO_CAMERA", "GENERIC").map { "MOBILE_SCANNER_${it}_ERROR" },
            got.map { (it as String).substringBefore(':') })
        got.clear()
        // With h set to the sink, a barcode list reaches it as a map named barcode. The later type
        // 12 call adds nothing and leaves h null.
        val plugin = c_2(org.robolectric.RuntimeEnvironment.getApplication()).apply { h = sink }
        run(10, plugin, listOf("x"))
        run(12, plugin, "late")
        assertEquals(listOf(mapOf("name" to "barcode", "data" to listOf("x"))), got)
        assertNull(plugin.h)
    }

    @Test
    fun cameraStateMapNestsSize() {
        // Width and height are nested under size, while the other fields sit at the top level and
        // the texture id comes back as a Long.
        run(11, sink, scannermodel.CameraStateInfo(7, 640.0, 480.0, 1, true, 90, 0, 2, 1))
        val map = got.single() as Map<*, *>
        assertEquals(mapOf("width" to 640.0, "height" to 480.0), map["size"])
        assertEquals(listOf(7L, 1, true, 90, 0, 2, 1), listOf("textureId", "naturalDeviceOrientation", "handlesCropAndRotation",
            "sensorOrientation", "currentTorchState", "numberOfCameras", "cameraDirection").map { map[it] })
    }

    @Test
    fun audioAccessFailuresAndSourceStates() {
        val cb = MultiCallback(androidx.camera.video.c_2 { got.add(it) }, null)
        val access = AudioSourceAccessException("denied")
        // Only the AudioSourceAccessException is forwarded. The IllegalStateException is dropped.
        run(4, cb, access)
        run(4, cb, IllegalStateException())
        assertEquals(listOf<Any?>(access), got)
        val source = d_2()
        val provider = media.MediaBufferProvider()
        // Type 5 attaches the provider to the source. Once g is set to RELEASED, the same call
        // fails with an AssertionError.
        run(5, source, provider)
        assertSame(provider, source.l)
        source.g = d_2.State.RELEASED
        assertTrue(runCatching { run(5, source, null) }.exceptionOrNull() is AssertionError)
    }

    @Test
    fun viewsAreStampedAndCleared() {
        // setTag with an int key needs an application resource id, and these two keys are of that
        // form.
        val (a, b) = 0x7f000001 to 0x7f000002
        val view = View(org.robolectric.RuntimeEnvironment.getApplication()).apply { setTag(b, "old") }
        // The marker stores a Long under the first key and clears the second.
        run(16, views.ViewTagMarker(a, b), arrayOf(view))
        assertTrue(view.getTag(a) is Long && view.getTag(b) == null)
        // With keys of -1 the marker leaves the view's tags untouched.
        run(16, views.ViewTagMarker(-1, -1), arrayOf(view.apply { setTag(b, "kept") }))
        assertEquals("kept", view.getTag(b))
    }

    @Test
    fun forwardingTypesReachTheirTargets() {
        val cc = CameraCaptureCallback()
        val builder = SessionConfig.Builder().apply { cameraCaptureCallbacks.add(cc) }
        // Type 0 removes the capture callback from the builder, as the empty-list check at the end
        // shows.
        run(0, cc, builder)
        val session = androidx.camera.video.l()
        val surface = Surface(SurfaceTexture(1))
        run(1, session, surface)
        run(2, work.ExecutionProcessor().apply { listeners.add { id, r -> got.add("${id?.id} $r") } }, model.WorkId("w"))
        run(3, app.util.DelayedTaskQueue().apply { destination = MultiCallback(null, null) { _, code -> got.add(code) } }, null)
        val recorder = androidx.camera.video.g_2()
        run(6, d_2().apply { t = 0.5 }, MultiCallback(null, recorder))
        run(7, scannerevents.BarcodeEventHolder(sink), "code")
        // A holder without a sink drops the event, so only code and the bad error appear.
        run(7, scannerevents.BarcodeEventHolder(null), "dropped")
        run(8, scannerevents.BarcodeEventHolder(sink), "bad")
        // The orientation reaches Dart as its Dart-side enum name string.
        run(9, scannerevents.OrientationEventHolder(sink), io.flutter.embedding.engine.systemchannels.PlatformChannel.DeviceOrientation.LANDSCAPE_LEFT)
        val creds = object : CredentialCallback {
            override fun onResult(result: CredentialResult) { got.add("result") }
            override fun onError(error: Any?) { got.add((error as? ClearCredentialUnknownException)?.errorMessage?.toString() ?: error) }
        }
        val signIn = androidx.credentials.playservices.controllers.BeginSignIn.a_2(creds)
        val ref = Ref.ObjectRef<Any?>().apply { element = "ref" }
        // onError gets a ClearCredentialUnknownException's message or the raw value. A Ref yields
        // its element, the exception yields clear and the plain string passes through, in that
        // order.
        run(14, creds, ref); run(15, creds, Exception("clear")); run(17, creds, "plain"); run(19, signIn, CredentialResult()); run(20, signIn, ref)
        val select = kotlinx.coroutines.selects.b_2()
        val clause = selection.SelectionClause()
        run(18, select, clause)
        // Each listener in the list receives the tracker's state.
        run(22, listOf(constraints.StateListener { got.add(it) }), tracking.StateTracker("on"))
        val service = es.antonborri.home_widget.HomeWidgetBackgroundService()
        // The fake messenger decodes each outgoing call and records its arguments, so the list
        // sent by type 23 shows up in got unchanged.
        service.h = MethodChannel(object : BinaryMessenger {
            override fun send(c: String, m: java.nio.ByteBuffer, r: BinaryMessenger.BinaryReply?) { got.add(StandardMethodCodec.INSTANCE.decodeMethodCall(m.apply { rewind() }).arguments) }
            override fun setMessageHandler(c: String, h: BinaryMessenger.BinaryMessageHandler?) {}
        }, "bg")
        run(23, service, listOf(1L, "a"))
        val encoder = androidx.camera.video.internal.encoder.f_2()
        val input = media.EncoderInput().also { encoder.n.add(it) }
        val completer = androidx.concurrent.futures.j_2().also { encoder.m.add(it) }
        // Types 24 and 26 remove the input and the completer from the encoder's n and m lists.
        run(24, encoder, input); run(26, encoder, completer)
        run(25, java.util.concurrent.Executor { it.run() }, media.EncoderTask { got.add("task $it") })
        val observer = object : Observable.Observer<State> { override fun onNewData(value: State?) { got.add(value) } }
        run(27, java.util.AbstractMap.SimpleEntry(observer, null), State.ACTIVE)
        // Type 99 has no action of its own, yet it still notifies the observer, so an unmatched
        // type falls through to that delivery.
        run(99, observer, State.INACTIVE)
        val registry = media.ObserverRegistry().apply { observers.add(observer) }
        // Type 28 removes the observer from the registry.
        run(28, registry, observer)
        assertEquals(listOf("w false", 3, "code", "MOBILE_SCANNER_BARCODE_ERROR:bad", "DeviceOrientation.landscapeLeft", "ref", "clear",
            "plain", "result", "ref", "on", listOf(1L, "a"), "task 6", State.ACTIVE, State.INACTIVE), got)
        assertTrue(builder.cameraCaptureCallbacks.isEmpty() && encoder.n.isEmpty() && encoder.m.isEmpty() && registry.observers.isEmpty())
        assertTrue(surface === session.h.output.surface && recorder.h0 == 0.5 && clause === select.selected)
    }
}
