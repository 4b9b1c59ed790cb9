/*
 * Exercises DispatchRunnable, which takes a target and an integer kind and, when run, acts on the
 * target in a way chosen by that kind. Each test builds real or fake targets, passes them through
 * the run helper, and checks the side effects recorded in the shared got list or left on the
 * targets. Kinds whose action must happen only once are run twice, to show that the second run
 * changes nothing and does not fail.
 */
package androidx.camera.core.impl.utils.futures

import android.view.View
import android.widget.FrameLayout
import androidx.concurrent.futures.j_2
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.*
import com.ixrevan.sns.core.widget.*
import metadata.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import queued.QueuedTask
import registry.*

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    // JUnit builds a new test-class instance for every test method, so each test starts with an
    // empty list.
    private val got = ArrayList<Any?>()
    private val ctx = RuntimeEnvironment.getApplication()

    // Runs the kind on the target on the calling thread and returns the same target, so calls can
    // be nested and the target can be checked afterwards.
    private fun <T : Any> run(target: T, kind: Int) = target.also { DispatchRunnable(it, kind).run() }

    @Test
    fun processOwnerSendsPauseThenStopOnlyWhenCountersAreZero() {
        val owner = ProcessLifecycleOwner().apply { b = 1; c = false; d = false; f.currentState = Lifecycle.State.RESUMED }
        owner.f.addObserver(LifecycleEventObserver { _, e -> got.add(e) })
        // Adding an observer to a RESUMED registry replays ON_CREATE, ON_START and ON_RESUME, so
        // those events are cleared before the real check.
        got.clear()
        // While b is 1, kind 3 must send no events; once b drops to 0, the same kind sends
        // ON_PAUSE then ON_STOP and sets d.
        run(owner, 3)
        assertTrue(got.isEmpty())
        run(owner.apply { b = 0 }, 3)
        assertEquals(listOf(Event.ON_PAUSE, Event.ON_STOP), got)
        assertTrue(owner.d)
    }

    @Test
    fun queueDrainsUntilATaskIsCurrent() {
        val queue = queue.TaskQueue()
        // The second task makes the first pending task current, so draining stops before the third
        // task, and one task stays queued.
        queue.pendingTasks += listOf(QueuedTask { got.add(1) }, QueuedTask { got.add(2); queue.current = queue.pendingTasks[0] }, QueuedTask { got.add(3) })
        run(queue, 23)
        assertEquals(listOf(1, 2), got)
        assertEquals(1, queue.pendingTasks.size)
    }

    @Test
    fun fontFailureIsReportedAndCallbackCleared() {
        val callback = object : MetadataCallback {
            override fun onLoaded(metadata: EmojiMetadata) { got.add(metadata) }
            override fun onFailed(throwable: Throwable?) { got.add(throwable) }
        }
        val loader = emoji.FontLoaderTask(ctx, androidx.core.provider.FontRequest("no.fonts", "no", "Emoji", emptyList()), callback)
        run(loader, 22)
        // The font request names a provider that does not exist, so the load fails, the Throwable
        // goes to onFailed once and the callback is cleared; running again adds nothing.
        assertTrue(got.single() is Throwable && loader.callback == null)
        run(loader, 22)
        assertEquals(1, got.size)
    }

    @Test
    fun viewIsRemovedFromItsParentOnly() {
        val parent = FrameLayout(ctx)
        val child = FrameLayout(ctx).also(parent::addView)
        run(views.ViewRemover(child), 99)
        // Only the child's parent link is checked; the parent has no parent of its own, and
        // running it must not fail.
        run(views.ViewRemover(parent), -1)
        assertNull(child.parent)
    }

    @Test
    fun onceOnlyKindsClearTheirState() {
        val holder = completion.CompletionHolder(j_2())
        val future = holder.completer!!.future
        // Kind 19 runs twice: the first run completes the future and clears completer, and the
        // second run must pass with completer already null.
        run(run(holder, 19), 19)
        assertTrue(future.isDone && holder.completer == null)
        // The action is recorded only once even though its target runs twice.
        run(run(deferred.PendingAction { got.add("action") }, 20), 20)
        assertEquals(listOf("action"), got)
        val recorder = androidx.camera.video.g_2()
        val setup = androidx.camera.video.f_2.Setup(false, 1, androidx.camera.core.SurfaceRequest(android.util.Size(1, 1)), androidx.camera.core.impl.Timebase.UPTIME, recorder)
        run(androidx.camera.video.f_2(setup), 26)
        recorder.previous.set(null)
        assertTrue(setup.b)
    }

    @Test
    fun registrySessionProcessesPresentKeys() {
        val (k1, e1) = EntryKey() to Entry()
        val registry = object : Registry() { override fun processEntry(entry: Entry) { got.add(entry) } }
        registry.entries[k1] = e1
        // Only keys present in entries are processed, and the prepared callback runs before them;
        // a session with a null key list still reaches e1, so e1 appears twice.
        run(RegistrySession(registry, listOf(k1, EntryKey())) { got.add("prepared") }, 25)
        run(RegistrySession(registry, null), 25)
        assertEquals(listOf("prepared", e1, e1), got)
    }

    @Test
    fun forwardingKindsReachTheirTargets() {
        val j = run(j_2(), 0)
        val stream = run(java.io.ByteArrayInputStream(ByteArray(4)), 5)
        run({ tag: String -> got.add(tag) }, 7)
        val exec = run(execution.ExecutionTask(), 8)
        val sheets = listOf<View>(SNSApplicantDataFieldView(ctx), SNSCommonBottomSheetView(ctx), SNSErrorBottomSheetView(ctx))
        // Each sheet is measured and laid out first so no layout is pending; kinds 10 to 12 must
        // then request a new one.
        sheets.forEachIndexed { i, v -> v.measure(0, 0); v.layout(0, 0, 0, 0); run(v, 10 + i) }
        val g = run(_g(), 14)
        run(work.WorkItem(executors.SerialExecutor { got.add("serial"); it.run() }), 17)
        run(deferred.DeferredTask { got.add("deferred") }, 21)
        val session = run(androidx.camera.video.l(), 28)
        assertEquals(listOf("AppsFlyer", "serial", "deferred"), got)
        // Each of these targets must have been called exactly once by its kind, so the list is ten
        // ones.
        assertEquals(List(10) { 1 }, listOf(run(androidx.camera.core.processing.concurrent.DualSurfaceProcessor(), 1).calls,
            run(androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode(), 2).calls, run(com.airbnb.lottie.d0_2(), 6).calls,
            run(com.google.firebase.installations.FirebaseInstallations(), 9).calls,
            run(com.ixrevan.sns.internal.features.presentation.camera.photo.document.g_2(), 13).calls,
            run(com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.b_2(), 15).calls,
            run(com.ixrevan.sns.internal.features.presentation.preview.selfie.a_2(), 16).calls,
            run(dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver(), 18).calls,
            run(io.flutter.plugin.platform.PlatformViewsController(), 24).calls, run(androidx.camera.video.j_2(), 27).resets))
        // Kind 4 leaves the refresh layout not refreshing, kind 5 leaves no bytes available in the
        // four-byte stream, and kind 8 marks the task completed.
        assertTrue(!run(androidx.swiperefreshlayout.widget.SwipeRefreshLayout(ctx), 4).refreshing && stream.available() == 0 && exec.completed == true)
        assertTrue(sheets.all { it.isLayoutRequested } && g === com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.b_2.lastG)
        // Kind 28 completes the session's future, while kind 0 cancels the future of j.
        assertTrue(session.k.future.isDone && j.future.isCancelled)
    }
}
