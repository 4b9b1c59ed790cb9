/*
 * Exercises CallbackDispatcher, which each test builds from a target object and an integer
 * selector and then calls through the callback method that suits that target. The tests cover HTTP
 * reply mapping, expiry and grouping of stored events, scheduling of pending contexts, inset
 * handling, gating of image capture, failure messages, content commits and plain forwarding to
 * many listener types. The selector has to match the target's type. Results are read back from the
 * target or from shared lists that record each effect.
 */
package app.dispatch

import android.content.ClipDescription
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import cct.LogServer
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.shaded.protobuf.d_2
import io.flutter.embedding.android.KeyboardManager
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.view.TextureRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    /**
     * This is a getter, so each use reads the current Robolectric application.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * The clock lambda always returns the given value, which makes time-based expiry
     * deterministic, and maxAge goes into the config that the expiry test depends on.
     */
    private fun store(clock: Long = 0L, maxAge: Long = 0L) =
        e7.j_2(e7.l(ctx, e7.l.d, null), { clock }, e7.j_2.Config(maxAge))

    @Test
    fun postMapsServerReply() {
        // With capacity 2, the assertions show that a batch of two events is accepted while a
        // batch of three yields 500.
        val server = LogServer(capacity = 2).start()
        try {
            // Each post builds a fresh dispatcher, so no state carries over between requests.
            fun post(url: String, vararg events: String) = CallbackDispatcher(v6.b_2(w6.n_2.ENCODER, 5_000), 0)
                .postPayload(k1.c_2(URL(url), w6.n_2(events.toList()), "key"))
            assertEquals(d_2(200, null, 2_000L), post("${server.baseUrl}/log/batch", "a", "b"))
            // The old path answers with a redirect, so the expected value carries 302 and the
            // batch URL. Error results carry no URL and 0L.
            assertEquals(d_2(302, URL("${server.baseUrl}/log/batch"), 0L), post("${server.baseUrl}/old", "a"))
            assertEquals(d_2(500, null, 0L), post("${server.baseUrl}/log/batch", "a", "b", "c"))
        } finally {
            server.stop()
        }
        // Binding port 0 and closing the socket gives a port with nothing listening. The failed
        // connection still maps to 500 instead of throwing, and a null key is accepted.
        val port = ServerSocket(0).use { it.localPort }
        assertEquals(d_2(500, null, 0L), CallbackDispatcher(v6.b_2(w6.n_2.ENCODER, 5_000), 0)
            .postPayload(k1.c_2(URL("http://127.0.0.1:$port/log/batch"), w6.n_2(listOf("a")), null)))
    }

    @Test
    fun droppedEventsFoldBySource() {
        val store = store()
        // Source a records two drops under different reasons and b records one. execute folds them
        // into one entry per source, with each reason's count in insertion order.
        store.l(3, Reason.MESSAGE_TOO_OLD, "a")
        store.l(2, Reason.REASON_UNKNOWN, "a")
        store.l(5, Reason.MESSAGE_TOO_OLD, "b")
        val metrics = CallbackDispatcher(store, 0).execute() as a7.b_2
        assertEquals(setOf(
            a7.c_2("a", listOf(LogEventDropped(3, Reason.MESSAGE_TOO_OLD), LogEventDropped(2, Reason.REASON_UNKNOWN))),
            a7.c_2("b", listOf(LogEventDropped(5, Reason.MESSAGE_TOO_OLD)))), metrics.b.toSet())
    }

    @Test
    fun expiredEventsCountedThenDeleted() {
        // With clock 10,000 and max age 3,000 the cutoff is 7,000. Rows at 5,000, 6,000 and 6,500
        // are older and expire, while 7,000 and 9,000 stay, which gives 3 removed and 2 left.
        val store = store(clock = 10_000L, maxAge = 3_000L)
        val db = store.b()
        for ((name, ts) in listOf("x" to 5_000, "x" to 6_000, "y" to 6_500, "y" to 7_000, "y" to 9_000)) {
            db.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (1, ?, ?)", arrayOf(name, ts))
        }
        // Selector 1 runs the expiry pass, and its result is the number of rows removed.
        assertEquals(3, CallbackDispatcher(store, 1).execute())
        db.rawQuery("SELECT COUNT(*) FROM events", null).use { it.moveToFirst(); assertEquals(2, it.getInt(0)) }
        val dropped = db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped ORDER BY log_source", null)
            .use { c -> generateSequence { if (c.moveToNext()) Triple(c.getString(0), c.getInt(1), c.getInt(2)) else null }.toList() }
        // Expired rows are also logged as drops per transport name: x lost two and y one, both
        // under reason 1.
        assertEquals(listOf(Triple("x", 1, 2), Triple("y", 1, 1)), dropped)
    }

    @Test
    fun pendingContextsScheduledOnce() {
        val store = store()
        val db = store.b()
        // The output below shows priority 2 read back as HIGHEST and 0 as DEFAULT, and the extras
        // bytes turned into a string.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, 'aGk=')")
        db.execSQL("INSERT INTO transport_contexts VALUES (2, 'fl', 0, NULL)")
        db.execSQL("INSERT INTO transport_contexts VALUES (3, 'idle', 1, NULL)")
        // Context 1 has two events, 2 has one and 3 has none, so only 1 and 2 are pending.
        for (ctx in listOf(1, 1, 2)) db.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES ($ctx, 't', 0)")
        val scheduled = ArrayList<String>()
        assertNull(CallbackDispatcher(i_2(store) { ctx, attempt, force -> scheduled += "${ctx.backendName} ${ctx.priority} ${ctx.extras?.let { String(it) }} $attempt $force" }, 2).execute())
        // Each pending context is scheduled once with attempt 1 and force false, however many
        // events it holds. The idle context is skipped, and sorting removes any dependence on
        // scheduling order.
        assertEquals(listOf("cct HIGHEST hi 1 false", "fl DEFAULT null 1 false"), scheduled.sorted())
    }

    @Test
    fun insetsOnlyOnChange() {
        // The fake insets capture visible, so reassigning it later changes what mask 519 returns
        // without building new insets.
        var visible = z1.c_2(0, 10, 0, 0)
        val insets = i2.h2_2(object : i2.h2_2.Impl {
            override fun h(typeMask: Int) = if (typeMask == 519) visible else z1.c_2(0, 0, 0, 4)
            override fun i(typeMask: Int) = z1.c_2(0, 24, 0, 0)
        })
        var applied = 0
        val view = object : l2.c_2() { override fun c() { applied++ } }
        val bar = l2.f_2().apply { b.add(view) }
        val dispatcher = CallbackDispatcher(bar, 0)
        val v = View(ctx)
        // The insets object passes through unchanged, and the repeated identical call must not
        // apply again.
        assertSame(insets, dispatcher.o(v, insets))
        dispatcher.o(v, insets)
        assertEquals(1, applied)
        // The stored value takes its second field from the mask-519 query and its fourth from the
        // other mask. The value returned by i does not appear in it.
        assertEquals(z1.c_2(0, 10, 0, 4), view.c)
        visible = z1.c_2(0, 30, 0, 0)
        // A change in the mask-519 value alone is enough to apply again.
        dispatcher.o(v, insets)
        assertEquals(2, applied)
        assertEquals(z1.c_2(0, 30, 0, 4), view.c)
    }

    @Test
    fun closedCapturerTakesNoImage() {
        var acquired = 0
        val reader = object : ImageReaderProxy { override fun acquireNextImage() = null.also { acquired++ } }
        // While d is true, onImageAvailable acquires nothing. After d is cleared, the next call
        // acquires one image.
        val capturer = i0.a_2().apply { d = true }
        CallbackDispatcher(capturer, 0).onImageAvailable(reader)
        assertEquals(0, acquired)
        capturer.d = false
        CallbackDispatcher(capturer, 0).onImageAvailable(reader)
        assertEquals(1, acquired)
    }

    @Test
    fun failureMessageOrException() {
        val messages = ArrayList<String>()
        // A failure with a message forwards that message. One with no message falls back to
        // toString, which here is just the class name.
        CallbackDispatcher(ob.k_2 { messages += it }, 0).onFailure(Exception("boom"))
        CallbackDispatcher(ob.k_2 { messages += it }, 0).onFailure(IllegalStateException())
        assertEquals(listOf("boom", "java.lang.IllegalStateException"), messages)
    }

    @Test
    fun contentCommitted() {
        val edit = AppCompatEditText(ctx)
        val info = InputContentInfo(Uri.parse("content://img/1"), ClipDescription("img", arrayOf("image/png")), null)
        // commitContent returns true, and the edit text ends up holding the content URI as text.
        assertTrue(CallbackDispatcher(edit, 0).commitContent(i6.d_2(k2.g_2(info)), 1, null))
        assertEquals("content://img/1", edit.text.toString())
    }

    @Test
    fun forwardingRoles() {
        val seen = ArrayList<Any?>()
        CallbackDispatcher(KeyboardManager.Responder.OnKeyEventHandledCallback { seen += it }, 0).onFrameworkResponse(true)
        // With selector 6 the handler gets the first message element, and the reply is a list
        // holding null. With selector 5 the handler's return is wrapped in a one-element list.
        CallbackDispatcher(GeneratedAndroidFirebaseAuth.GenerateInterfaces { seen += it }, 6).onMessage(listOf("info")) { seen += it }
        CallbackDispatcher(GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi { id, _, _ -> "user:$id" }, 5).onMessage(listOf("r1", null, null)) { seen += it }
        CallbackDispatcher(object : GeneratedAndroidFirebaseCore.VoidResult {
            override fun success() { seen += "void ok" }
            override fun error(error: Throwable) {}
        }, 8).onComplete(Tasks.forResult(null))
        CallbackDispatcher(object : GeneratedAndroidFirebaseCore.Result {
            override fun success(result: Any?) { seen += result }
            override fun error(error: Throwable) {}
        }, 9).onComplete(Tasks.forResult("app"))
        CallbackDispatcher(object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(code: String, message: String?, details: Any?) { seen += "$code $message" }
            override fun notImplemented() {}
        }, 10).onComplete(Tasks.forException(Exception("no crash")))
        CallbackDispatcher(ab.g_2 { seen += "closed" }, 3).onComplete(Tasks.forResult(1))
        // With a preset to 2L, apply_2 returns 3L for input 5L.
        CallbackDispatcher(androidx.camera.video.internal.encoder.f_2().apply { a = 2L }, 0).apply_2(5L).let { seen += it }
        CallbackDispatcher(ae.d_2({ v: Any? -> seen += "scan $v" }, 0), 16).onSuccess("s").also { CallbackDispatcher(dev.steenbakker.mobile_scanner.a_2 { seen += "barcode $it" }, 0).onSuccess("b") }
        // The order of seen follows the call order above, so reordering those calls means
        // reordering this list.
        assertEquals(listOf(true, "info", listOf(null), listOf("user:r1"), "void ok", "app", "firebase_crashlytics no crash", "closed", 3L, "scan s", "barcode b"), seen)
        val done = CallbackToFutureAdapter.getFuture<Any?> { it.set("v") }
        // assertSame shows that apply hands back the exact future the wrapped function returned.
        assertSame(done, CallbackDispatcher(ae.d_2({ _: Any? -> done }, 0), 0).apply("x"))
        // run reports true for a TextView when the class array lists TextView.
        assertTrue(CallbackDispatcher(arrayOf<Class<*>>(TextView::class.java), 0).run(TextView(ctx)))

        // The executor runs tasks inline, so the future is already done when getFuture returns.
        assertTrue(CallbackToFutureAdapter.getFuture(CallbackDispatcher(androidx.camera.video.internal.audio.d_2().apply { a = java.util.concurrent.Executor { it.run() } }, 14)).isDone)
        val texture = v0.m_2()
        val preCapture = y.a0_2(y.Camera(y.PreCapture()), y.Flag())
        val post = y.c0_2(y.Pipeline(y.PostCapture()))
        val builder = CaptureConfig.Builder()
        // Each pair is a target and its selector, and the dispatcher is the resolver passed to
        // getFuture. Only the third future is kept, for the done check below.
        val (_, _, posted) = listOf(texture to 24, preCapture to 27, post to 28, builder to 0).map { CallbackToFutureAdapter.getFuture(CallbackDispatcher(it.first, it.second)) }
        assertTrue(texture.k.get() != null && preCapture.a.g.completer != null && preCapture.b.b)
        assertTrue(posted.isDone && post.b.i.runs == 1 && builder.cameraCaptureCallbacks.single() is y.f0)

        val request = SurfaceRequest(Size(640, 480))
        val surface = Surface(SurfaceTexture(0))
        // The fake producer records the callback it is given and the size it is set to, and it
        // always hands out the same surface.
        CallbackDispatcher(object : TextureRegistry.SurfaceProducer {
            override fun setCallback(callback: TextureRegistry.SurfaceProducer.Callback) { seen += callback }
            override fun setSize(width: Int, height: Int) { seen += Size(width, height) }
            override fun getSurface() = surface
        }, 0).onSurfaceRequested(request)
        // The producer is sized from the request's 640 by 480 resolution, after the callback was
        // registered.
        assertEquals(Size(640, 480), seen.last())
        assertSame(surface, request.surface)
        // The callback recorded just before the size wraps the original request.
        assertSame(request, (seen[seen.size - 2] as ob.g_2).a)
    }
}
