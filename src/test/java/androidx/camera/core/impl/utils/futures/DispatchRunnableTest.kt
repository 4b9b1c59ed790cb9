package androidx.camera.core.impl.utils.futures

import android.widget.FrameLayout
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.Timebase
import androidx.concurrent.futures.j_2
import androidx.core.provider.FontRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import emoji.FontLoaderTask
import metadata.EmojiMetadata
import metadata.MetadataCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import queue.TaskQueue
import queued.QueuedTask
import registry.Entry
import registry.EntryKey
import registry.Registry
import registry.RegistrySession
import views.ViewRemover

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val got = ArrayList<Any?>()
    private val ctx = RuntimeEnvironment.getApplication()

    private fun run(target: Any, kind: Int) = DispatchRunnable(target, kind).run()

    @Test
    fun processOwnerSendsPauseThenStopOnlyWhenCountersAreZero() {
        val owner = ProcessLifecycleOwner().apply { c = false; d = false; f.currentState = Lifecycle.State.RESUMED }
        owner.f.addObserver(LifecycleEventObserver { _, e -> got.add(e) })
        got.clear()
        owner.b = 1
        run(owner, 3)
        assertTrue(got.isEmpty())
        owner.b = 0
        run(owner, 3)
        assertEquals(listOf(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), got)
        assertTrue(owner.d)
    }

    @Test
    fun queueDrainsUntilATaskIsCurrent() {
        val queue = TaskQueue()
        queue.pendingTasks.add(QueuedTask { got.add(1) })
        queue.pendingTasks.add(QueuedTask { got.add(2); queue.current = queue.pendingTasks[0] })
        queue.pendingTasks.add(QueuedTask { got.add(3) })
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
        val request = FontRequest("missing.fonts", "missing", "Emoji", emptyList())
        val loader = FontLoaderTask(ctx, request, callback)
        run(loader, 22)
        assertTrue(got.single() is Throwable)
        assertNull(loader.callback)
        run(loader, 22)
        assertEquals(1, got.size)
    }

    @Test
    fun viewIsRemovedFromItsParentOnly() {
        val parent = FrameLayout(ctx)
        val child = FrameLayout(ctx).also(parent::addView)
        run(ViewRemover(child), 99)
        assertNull(child.parent)
        run(ViewRemover(parent), -1)
    }

    @Test
    fun onceOnlyKindsClearTheirState() {
        val completer = j_2()
        val holder = completion.CompletionHolder(completer)
        run(holder, 19); run(holder, 19)
        assertTrue(completer.future.isDone && holder.completer == null)
        val pending = deferred.PendingAction { got.add("action") }
        run(pending, 20); run(pending, 20)
        assertEquals(listOf("action"), got)
        val recorder = androidx.camera.video.g_2()
        val setup = androidx.camera.video.f_2.Setup(false, 1, SurfaceRequest(android.util.Size(1, 1)), Timebase.UPTIME, recorder)
        run(androidx.camera.video.f_2(setup), 26)
        recorder.previous.set(null)
        assertTrue(setup.b)
    }

    @Test
    fun registrySessionProcessesPresentKeys() {
        val (k1, k2) = EntryKey() to EntryKey()
        val e1 = Entry()
        val registry = object : Registry() { override fun processEntry(entry: Entry) { got.add(entry) } }
        registry.entries[k1] = e1
        run(RegistrySession(registry, listOf(k1, k2)) { got.add("prepared") }, 25)
        run(RegistrySession(registry, null), 25)
        assertEquals(listOf("prepared", e1, e1), got)
    }

    @Test
    fun forwardingKindsReachTheirTargets() {
        val j = j_2(); run(j, 0); assertTrue(j.future.isCancelled)
        val dual = androidx.camera.core.processing.concurrent.DualSurfaceProcessor(); run(dual, 1)
        val node = androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode(); run(node, 2)
        val swipe = androidx.swiperefreshlayout.widget.SwipeRefreshLayout(ctx); run(swipe, 4)
        val stream = java.io.ByteArrayInputStream(ByteArray(4)); run(stream, 5)
        val lottie = com.airbnb.lottie.d0_2(); run(lottie, 6)
        run({ tag: String -> got.add(tag) }, 7)
        val exec = execution.ExecutionTask(); run(exec, 8)
        val fi = com.google.firebase.installations.FirebaseInstallations(); run(fi, 9)
        val sheets = listOf(com.ixrevan.sns.core.widget.SNSCommonBottomSheetView(ctx), com.ixrevan.sns.core.widget.SNSErrorBottomSheetView(ctx))
        sheets[0].also { run(it, 11) }.also { run(sheets[1], 12) }
        val field = com.ixrevan.sns.core.widget.SNSApplicantDataFieldView(ctx); run(field, 10)
        val doc = com.ixrevan.sns.internal.features.presentation.camera.photo.document.g_2(); run(doc, 13)
        val g = _g(); run(g, 14)
        val mrtd = com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.b_2(); run(mrtd, 15)
        val selfie = com.ixrevan.sns.internal.features.presentation.preview.selfie.a_2(); run(selfie, 16)
        val item = work.WorkItem(executors.SerialExecutor { got.add("serial"); it.run() }); run(item, 17)
        val receiver = dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver(); run(receiver, 18)
        run(deferred.DeferredTask { got.add("deferred") }, 21)
        val views = io.flutter.plugin.platform.PlatformViewsController(); run(views, 24)
        val outputs = androidx.camera.video.j_2(); run(outputs, 27)
        val session = androidx.camera.video.l(); run(session, 28)
        assertEquals(listOf("AppsFlyer", "serial", "deferred"), got)
        assertEquals(listOf(1, 1, 1, 1, 1, 1, 1, 1, 1, 1), listOf(dual.calls, node.calls, lottie.calls, fi.calls, doc.calls,
            mrtd.calls, selfie.calls, receiver.calls, views.calls, outputs.resets))
        assertTrue(!swipe.refreshing && stream.available() == 0 && exec.completed == true)
        assertTrue((sheets + field).all { it.isLayoutRequested } && g === com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.b_2.lastG)
        assertTrue(session.k.future.isDone)
    }
}
