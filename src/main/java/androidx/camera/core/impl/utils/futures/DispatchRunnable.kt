/*
 * Runs one of many unrelated small tasks from a single Runnable class: the constructor stores a
 * target object and an integer kind, and run() casts target to the type that kind's branch expects
 * and does that branch's work. Each kind must be paired with a target of the matching type, or the
 * cast throws ClassCastException when run() is called. Any kind without its own branch falls to
 * the last branch, which detaches a view from its parent. Kinds 19 and 20 run a held completer or
 * action and then clear it, so running the same instance again does nothing for them.
 */
package androidx.camera.core.impl.utils.futures

import android.graphics.Typeface
import android.os.Trace
import android.view.ViewGroup

import androidx.camera.core.Logger
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.Timebase
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.concurrent.futures.j_2
import androidx.core.provider.FontsContractCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.d0_2
import com.appsflyer.AFLogger
import com.google.firebase.installations.FirebaseInstallations
import com.ixrevan.sns.core.widget.SNSApplicantDataFieldView
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView
import com.ixrevan.sns.core.widget.SNSErrorBottomSheetView
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.g_2

import completion.CompletionHolder

import deferred.DeferredTask
import deferred.PendingAction

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver

import emoji.FontLoaderTask

import execution.ExecutionTask

import executors.SerialExecutor

import files.FileMapping

import io.flutter.plugin.platform.PlatformViewsController

import java.io.ByteArrayInputStream

import metadata.EmojiMetadata

import parsing.MetadataParser

import queue.TaskQueue

import queued.QueuedTask

import registry.Entry
import registry.EntryKey
import registry.RegistrySession

import streams.StreamTasks

import tracing.TraceLabels

import typeface.TypefaceFactory

import views.ViewRemover

import work.WorkItem
import work.WorkItemRunnable

/**
 * Runnable that performs one of several actions on [target], chosen by [kind].
 */
class DispatchRunnable : Runnable {
    /**
     * Object the selected branch acts on; its runtime type must match whatever that kind's branch
     * casts it to.
     */
    val target: Any
    /**
     * Selects the branch in run(): 0 to 28 have their own branches, and any other value, negatives
     * included, takes the view-removal branch.
     */
    val kind: Int

    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> Futures.g(target as j_2)
            1 -> DualSurfaceProcessor.d(target as DualSurfaceProcessor)
            2 -> DualSurfaceProcessorNode.a(target as DualSurfaceProcessorNode)
            3 -> {
                val processLifecycleOwner = target as ProcessLifecycleOwner
                // ON_PAUSE is dispatched only when field b is zero, and c is set so the ON_STOP
                // check below can follow in the same run.
                if (processLifecycleOwner.b == 0) {
                    processLifecycleOwner.c = true
                    processLifecycleOwner.f.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs both a at zero and c true, so with c false it is not sent even
                // when a is zero; d is set only after ON_STOP goes out.
                if (processLifecycleOwner.a == 0 && processLifecycleOwner.c) {
                    processLifecycleOwner.f.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    processLifecycleOwner.d = true
                }
            }
            4 -> {
                val swipeRefreshLayout = target as SwipeRefreshLayout
                swipeRefreshLayout.reset()
            }
            5 -> {
                StreamTasks.process(target as ByteArrayInputStream)
            }
            6 -> {
                val lottieLoadedListener = target as d0_2
                lottieLoadedListener.c()
            }
            7 -> {
                AFLogger.a(target as Function1<*, *>)
            }
            8 -> {
                val executionRunnable = target as ExecutionTask
                executionRunnable.complete(true)
            }
            9 -> FirebaseInstallations.d(target as FirebaseInstallations)
            10 -> SNSApplicantDataFieldView.d(target as SNSApplicantDataFieldView)
            11 -> SNSCommonBottomSheetView.n(target as SNSCommonBottomSheetView)
            12 -> SNSErrorBottomSheetView.n(target as SNSErrorBottomSheetView)
            13 -> g_2.n(target as g_2)
            14 -> com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.b_2.a(target as _g)
            15 -> com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.b_2.d(
                target as com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.b_2
            )
            16 -> com.ixrevan.sns.internal.features.presentation.preview.selfie.a_2.a(
                target as com.ixrevan.sns.internal.features.presentation.preview.selfie.a_2
            )
            17 -> {
                // The work item is handed back to its own executor, wrapped in a WorkItemRunnable
                // with kind 2; the cast means that executor must be a SerialExecutor.
                val workItem = target as WorkItem
                (workItem.executor as SerialExecutor).execute(WorkItemRunnable(workItem, 2))
            }
            18 -> ConnectivityBroadcastReceiver.a(target as ConnectivityBroadcastReceiver)
            19 -> {
                val holder = target as CompletionHolder
                // The completer is called at most once: it is cleared after use, so a later run of
                // the same holder finds null and skips.
                val completer = holder.completer
                if (completer != null) {
                    completer.b(null)
                    holder.completer = null
                }
            }
            20 -> {
                val pendingAction = target as PendingAction
                // Same run-once rule as kind 19: the action is cleared only after run() returns,
                // so if it throws it stays set.
                val action = pendingAction.action
                if (action != null) {
                    action.run()
                    pendingAction.action = null
                }
            }
            21 -> DeferredTask.execute(target as DeferredTask)
            22 -> {
                val loader = target as FontLoaderTask
                synchronized(loader.lock) {
                    // With no callback registered, the whole font load is skipped; this return
                    // leaves run() itself.
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.fetchFont()
                    val resultCode = fontInfo.resultCode
                    // An unavailable font only acquires and releases the lock here, then still
                    // fails at the next check because its code is not OK.
                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        // Only acquires and releases the lock.
                        synchronized(loader.lock) {}
                    }
                    // Any code other than RESULT_CODE_OK becomes an exception, which the outer
                    // catch reports through onFailed.
                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
                    }
                    // The trace section opened next is closed exactly once on every path: by the
                    // catch before rethrowing, or by the endSection after this block; the inner
                    // sections close in their own finally blocks.
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.context
                        val fonts = arrayOf(fontInfo)
                        Trace.beginSection(TraceLabels.label("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceFactory.impl.createTypeface(context, fonts, Typeface.NORMAL)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = FileMapping.mapFile(loader.context, fontInfo.uri)
                        // A null buffer and a null typeface raise the same error, so onFailed
                        // cannot tell them apart.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, MetadataParser.parse(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } catch (e: Throwable) {
                        Trace.endSection()
                        throw e
                    }
                    Trace.endSection()
                    // The callback is read again under the lock; if it became null after the check
                    // at the start, onLoaded is not called, and cleanUp runs either way.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(metadata)
                    }
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(e)
                    }
                    loader.cleanUp()
                }
            }
            23 -> {
                // Tasks run from the head of the list, and each is removed only after its runnable
                // returns, so a task that throws stays at index 0.
                while (true) {
                    val taskQueue = target as TaskQueue
                    val pendingTasks = taskQueue.pendingTasks
                    // current is checked before every task, so once it is non-null the remaining
                    // tasks stay queued; for example, three pending tasks with current set by the
                    // first leave two in the list.
                    if (pendingTasks.isEmpty() || taskQueue.current != null) {
                        return
                    }
                    (pendingTasks[0] as QueuedTask).runnable.run()
                    pendingTasks.removeAt(0)
                }
            }
            24 -> PlatformViewsController.b(target as PlatformViewsController)
            25 -> processEntries()
            26 -> {
                val setup = (target as androidx.camera.video.f_2).b
                // Setup is retried only while setup.b is false, and setup.c is only
                // logged.
                if (!setup.b) {
                    Logger.d("Recorder", "Retry setupVideo #" + setup.c)
                    val recorder = setup.g as androidx.camera.video.g_2
                    recorder.w().addListener(
                        androidx.camera.video.e_2(setup, setup.d as SurfaceRequest, setup.e as Timebase),
                        recorder.d
                    )
                }
            }
            27 -> {
                val videoOutputs = target as androidx.camera.video.j_2
                videoOutputs.notifyReset()
            }
            28 -> {
                (target as androidx.camera.video.l).k.b(null)
            }
            else -> {
                // Fallback for every unmatched kind; if the parent is not a ViewGroup, for example
                // null because the view is already detached, nothing happens.
                val view = (target as ViewRemover).view
                val viewParent = view.parent
                if (viewParent is ViewGroup) {
                    viewParent.removeView(view)
                }
            }
        }
    }

    /**
     * After prepare(), walks the session's own keys or, when those are null, every key in
     * registry.entries, all while holding registry.lock. Keys with no entry in the map are
     * skipped: with session keys k1 and k2 and only k1 present, one entry is processed.
     */
    private fun processEntries() {
        val session = target as RegistrySession
        session.prepare()
        val registry = session.registry
        val keys = session.keys
        synchronized(registry.lock) {
            val iterator = (keys ?: registry.entries.keys).iterator()
            while (iterator.hasNext()) {
                val key = iterator.next() as EntryKey
                if (registry.entries.containsKey(key)) {
                    registry.processEntry(registry.entries.get(key) as Entry)
                }
            }
        }
    }
}
