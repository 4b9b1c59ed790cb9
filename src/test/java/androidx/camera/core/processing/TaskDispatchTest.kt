/*
 * Drives c_2 through the run helper, passing a target, a payload, an extra value and an integer
 * type, and checks what each type leaves behind on real Android objects under Robolectric. The
 * cases cover forwarded arguments, ending a view transition, emoji font loading, capture
 * callbacks, worker bookkeeping, audio callbacks, buffer observers, cancelled work and surface
 * requests. A few cases call the three- and four-argument constructors directly instead. Executors
 * are either direct, running work on the calling thread, or single-thread pools whose shutdown the
 * test checks.
 */
package androidx.camera.core.processing

import android.graphics.Rect
import android.media.AudioRecord
import android.util.Size
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.SessionConfig
import androidx.camera.video.internal.BufferProvider.State
import androidx.camera.video.internal.encoder.EncodeException
import androidx.fragment.app.e2_2
import androidx.work.WorkInfo.State.*
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkSpec
import audiostream.AudioStreamImpl
import audiostream.WrappingAudioStream
import com.appsflyer.internal.*
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import workmodel.GenerationalIds.Id
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class TaskDispatchTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Runs submitted work on the calling thread, so its effects are visible as soon as run
     * returns.
     */
    private val direct = Executor { it.run() }

    /**
     * Builds and runs the four-argument form in one step; nothing is returned, so tests inspect
     * the objects they passed in.
     */
    private fun run(target: Any?, payload: Any?, extra: Any?, type: Int) = c_2(target, payload, extra, type).run()

    @Test
    fun forwardingTasksHandTheirArgumentsToTheirTargets() {
        // Type 0 passes the payload and the extra to the processor, recorded in order with the
        // null included.
        val p = DefaultSurfaceProcessor(); val r = Runnable {}; run(p, r, null, 0); assertEquals(listOf(r, null), p.args)
        val crash = CrashlyticsCore(); val e = Throwable(); run(crash, e, mapOf(1 to 2), 11); assertEquals(listOf(e, mapOf(1 to 2)), crash.args)
        // The three-argument constructor forwards its second and third arguments to the first.
        val af = AFj1sSDK(); val i = AFi1aSDK(); c_2(af, i, r).run(); assertEquals(listOf(i, r), af.args)
        var got: EncodeException? = null
        // The encoder callback receives an EncodeException built from the message and the cause
        // given after the 7.
        c_2(encoding.VideoEncoder { got = it }, 7, "encode failed", e).run()
        assertEquals("encode failed", got!!.message); assertSame(e, got!!.cause)
        val host = e2_2.Host(); val other = e2_2.Host()
        // With o set on the l object, type 5 asks the second operation's host once and leaves the
        // first host untouched.
        run(e2_2(host), e2_2(other), androidx.fragment.app.l().apply { o = true }, 5)
        assertEquals(listOf(0, 1), listOf(host.asked, other.asked))
        val list = androidx.appcompat.app.x0_2().apply { b.addAll(listOf("x", "y")) }
        // Type 7 removes the extra from b only when it is present, so "z" changes nothing and only
        // "y" remains.
        run(list, "k", "x", 7); run(list, "k", "z", 7); assertEquals(listOf<Any?>("y"), list.b)
    }

    @Test
    fun endsTheViewTransitionThenCompletesTheEffectAndMeasuresBounds() {
        val container = FrameLayout(app); val view = FrameLayout(app)
        val op = e2_2(e2_2.Host()); val owner = androidx.fragment.app.d_2(androidx.fragment.app.d_2.Info(op))
        // Removing a view while its transition has started keeps it pending in the container; type
        // 4 ends that transition and then completes owner on op.
        container.addView(view); container.startViewTransition(view); container.removeView(view)
        run(container, view, owner, 4); assertEquals(listOf<Any?>(owner), op.completed)
        // With a null target, type 6 writes the view's laid-out bounds, 0,0 to 30,20, into rect.
        view.layout(0, 0, 30, 20); val rect = Rect(); run(null, view, rect, 6); assertEquals(Rect(0, 0, 30, 20), rect)
    }

    @Test
    fun missingEmojiFontProviderFailsTheCallbackAndShutsTheExecutor() {
        var failure: Throwable? = null
        val executor = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        run(emoji.EmojiFontLoader(app), object : metadata.MetadataCallback { override fun onLoaded(metadata: metadata.EmojiMetadata) {}; override fun onFailed(throwable: Throwable?) { failure = throwable } }, executor, 14)
        // No provider answers the emoji font intent in this app, so the callback fails with this
        // message and the executor is shut down.
        assertEquals("EmojiCompat font provider not available on this device.", failure!!.message); assertTrue(executor.isShutdown)
    }

    @Test
    fun listedEmojiFontProviderLoadsOnTheGivenExecutorAndEndsInTheCallback() {
        val pm = org.robolectric.Shadows.shadowOf(app.packageManager)
        val provider = android.content.pm.ProviderInfo().apply { authority = "fonts.emoji"; packageName = "fonts"; applicationInfo = android.content.pm.ApplicationInfo().apply { flags = 1 } }
        pm.addResolveInfoForIntent(android.content.Intent("androidx.content.action.LOAD_EMOJI_FONT"), android.content.pm.ResolveInfo().apply { providerInfo = provider })
        pm.installPackage(android.content.pm.PackageInfo().apply { packageName = "fonts"; signatures = arrayOf(android.content.pm.Signature("00")) })
        var thread: String? = null; var failure: Throwable? = null
        // The thread factory names the worker, so the test can tell which thread ran the callback.
        val executor = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue()) { Thread(it, "emoji-load") }
        run(emoji.EmojiFontLoader(app), object : metadata.MetadataCallback { override fun onLoaded(metadata: metadata.EmojiMetadata) { thread = "loaded" }; override fun onFailed(throwable: Throwable?) { thread = Thread.currentThread().name; failure = throwable } }, executor, 14)
        // awaitTermination returns true only after the pool has shut down, so the failure reached
        // onFailed on the pool's named thread, not on the caller's thread.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS)); assertEquals("emoji-load", thread); assertTrue(failure!!.message!!.startsWith("provider not found"))
    }

    @Test
    fun cancellingASurfaceUpdateSetsTheFlagAndRemovesTheCallback() {
        val flag = AtomicBoolean(); val cb = CameraCaptureCallback(); val builder = SessionConfig.Builder().apply { cameraCaptureCallbacks.add(cb) }
        // Type 21 sets the flag and removes cb from the builder's capture callbacks.
        run(flag, builder, cb, 21); assertTrue(flag.get()); assertTrue(builder.cameraCaptureCallbacks.isEmpty())
    }

    @Test
    fun finishedWorkerIsRemovedOnlyWhenStillMappedAndListenersAreTold() {
        val processor = scheduler.WorkProcessor(); val heard = ArrayList<Any>()
        processor.listeners.add(object : scheduler.WorkListener { override fun onWorkFinished(id: Id, needsReschedule: Boolean) { heard.add(id to needsReschedule) } })
        val old = androidx.work.impl.d_2(androidx.work.impl.d_2.Spec("w", 0)); val newer = androidx.work.impl.d_2(androidx.work.impl.d_2.Spec("w", 1))
        // Only the newer worker is mapped under "w".
        processor.workers["w"] = newer
        // The finished worker is not the one stored, so the mapping stays; listeners still hear id
        // w/0, with false taken from the future's false result.
        run(processor, androidx.concurrent.futures.m_2(CompletableFuture.completedFuture(false)), old, 22); assertSame(newer, processor.workers["w"])
        // A failed future reports needsReschedule as true, and because this worker matches the
        // stored one it is removed.
        run(processor, androidx.concurrent.futures.m_2(CompletableFuture.failedFuture<Boolean>(Exception())), newer, 22); assertNull(processor.workers["w"])
        assertEquals(listOf(Id("w", 0) to false, Id("w", 1) to true), heard)
    }

    @Test
    fun audioCallbacksRegisterOnlyBeforeStart() {
        val source = androidx.camera.video.internal.audio.d_2(); val cb = object : callbacks.AudioCallback {}
        // Before start, type 23 stores the executor in j and the callback in k.
        run(source, direct, cb, 23); assertSame(direct, source.j); assertSame(cb, source.k)
        source.g = androidx.camera.video.internal.audio.d_2.State.STARTED
        // Once g is STARTED, registering trips an AssertionError.
        assertThrows(AssertionError::class.java) { run(source, null, null, 23) }
        val stream = AudioStreamImpl(AudioRecord(1, 16000, 16, 2, 4096)); val wrapper = WrappingAudioStream(stream)
        val streamCb = object : audiocallback.AudioStreamCallback {}; val later = Executor { it.run() }
        // Registering again with a new executor replaces the callback and the executor but keeps
        // the recording callback installed the first time.
        run(wrapper, streamCb, direct, 24); val first = stream.recordingCallback; run(wrapper, streamCb, later, 24)
        assertSame(streamCb, stream.callback); assertSame(later, stream.callbackExecutor); assertNotNull(first); assertSame(first, stream.recordingCallback)
        // A null callback with a null executor clears both.
        run(wrapper, null, null, 24); assertNull(stream.callback); assertNull(stream.callbackExecutor)
        // Once the stream has started, the wrapper refuses new callbacks with
        // IllegalStateException.
        stream.started.set(true); assertThrows(IllegalStateException::class.java) { run(wrapper, streamCb, direct, 24) }
    }

    @Test
    fun newObserverIsStoredAndGetsTheCurrentState() {
        val provider = encoding.InputBufferProvider().apply { state = State.ACTIVE }; val seen = ArrayList<Any?>()
        val observer = object : Observable.Observer<State> { override fun onNewData(value: State?) { seen.add(value) } }
        // Type 26 maps the observer to its executor and delivers the current ACTIVE state at once
        // through that executor.
        run(provider, observer, direct, 26); assertSame(direct, provider.observers[observer]); assertEquals(listOf<Any?>(State.ACTIVE), seen)
    }

    @Test
    fun cancelsEveryWorkOfTheName() {
        val db = WorkDatabase.create(app, direct, true)
        // Works 1 and 3 share the name sync; work 2 is named other and must stay ENQUEUED.
        for ((id, name) in listOf("1" to "sync", "2" to "other", "3" to "sync")) {
            db.workSpecDao().insertWorkSpec(WorkSpec(id, "W")); db.workNameDao().insert(WorkName(name, id))
        }
        run(db, "sync", androidx.work.impl.b_2(app, null, db, emptyList()), 27)
        assertEquals(listOf(CANCELLED, ENQUEUED, CANCELLED), listOf("1", "2", "3").map { db.workSpecDao().getState(it) })
    }

    @Test
    fun surfaceRequestIsInvalidatedWhenPendingElseKeptUntilTheSurfaceMatches() {
        val preview = preview.SurfaceViewPreview(SurfaceView(app)); val state = preview.surfaceState
        // An earlier request is present while an invalidation is pending.
        val old = SurfaceRequest(Size(1, 1)); state.surfaceRequest = old; state.pendingInvalidation = true
        val first = SurfaceRequest(Size(640, 480)); run(preview, first, null, 28)
        // The pending invalidation refuses the old request and invalidates the first new one, then
        // clears the flag and keeps no request.
        assertTrue(old.refused); assertTrue(first.invalidated); assertFalse(state.pendingInvalidation); assertNull(state.surfaceRequest)
        val second = SurfaceRequest(Size(640, 480)); run(preview, second, null, 28)
        // With no invalidation pending, the request is stored, but no surface is provided because
        // surfaceSize is still unset.
        assertSame(second, state.surfaceRequest); assertFalse(state.surfaceProvided)
        state.surfaceSize = Size(640, 480); val third = SurfaceRequest(Size(640, 480)); run(preview, third, null, 28)
        // Once surfaceSize matches 640 by 480, the next request refuses the stored one and is
        // given the surface.
        assertTrue(second.refused); assertTrue(state.surfaceProvided); assertTrue(third.provided)
    }

    @Test
    fun otherTypesRegisterTheCaptureCallbackOnceWithItsLatestExecutor() {
        val session = camera.CameraSession(); val cb = CameraCaptureCallback(); val later = Executor { it.run() }
        // Types 99 and -1 take the same path: cb is registered only once and keeps the executor
        // from the later call.
        run(session, direct, cb, 99); run(session, later, cb, -1)
        assertEquals(setOf(cb), session.captureCallbacks.callbacks); assertSame(later, session.captureCallbacks.executors[cb])
    }
}
