/*
 * Packs a target object, a payload, an extra value and an integer task type into one Runnable, so
 * a deferred call can be posted to an executor or handler and later run by a single switch. Each
 * constructor only fills the four fields, and run() casts them to the types its branch expects,
 * then either forwards them to a static helper or does the work inline. The casts are unchecked
 * until run(), so the field roles given at construction must match the task number or run() throws
 * on whatever thread executes it. Some branches swap the roles of payload and extra, so argument
 * order matters per task.
 */
package androidx.camera.core.processing

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.x0_2
import androidx.camera.core.ImageProcessor
import androidx.camera.core.Logger
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.encoder.EncodeException
import androidx.concurrent.futures.j_2
import androidx.concurrent.futures.m_2
import androidx.fragment.app.e2_2
import androidx.fragment.app.l
import androidx.fragment.app.s1_2
import androidx.fragment.app.z1_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.w

import com.appsflyer.internal.AFa1ySDK
import com.appsflyer.internal.AFd1wSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFj1sSDK
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.ixrevan.idensic.mobile.sdk.plugin.MethodCallHandler
import com.ixrevan.idensic.mobile.sdk.plugin.`MethodCallHandler$buildSdk$stateHandler$1`
import com.ixrevan.idensic.mobile.sdk.plugin.bridge.SNSPluginRemoteMethodBridge
import com.ixrevan.sns.core.data.model.SNSSDKState

import workmodel.GenerationalIds

import emoji.EmojiFontLoader
import emoji.ExecutorLoaderCallback

import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin

import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import audiocallback.AudioStreamCallback
import audiostream.RecordingCallback
import audiostream.WrappingAudioStream
import callbacks.AudioCallback
import camera.CameraSession
import cancel.WorkCanceller
import compat.AudioRecordCompat
import app.dispatch2.TaskRunnable
import encoding.InputBufferProvider
import encoding.VideoEncoder
import guard.Checks
import logging.WorkLogger
import metadata.MetadataCallback
import preview.SurfaceViewPreview
import provider.FontProviderLookup
import scheduler.WorkListener
import scheduler.WorkProcessor
import workmodel.QueryBlock

/**
 * Runs one of several deferred tasks, chosen by [taskType], on the objects it was built with.
 */
class c_2 : Runnable {
    /**
     * The three values are untyped and read only by run(); target is usually the object acted on,
     * payload and extra are its arguments, and taskType picks the branch.
     */
    @JvmField
    val payload: Any?
    @JvmField
    val target: Any?
    @JvmField
    val extra: Any?
    @JvmField
    val taskType: Int

    /**
     * Fixes taskType at 10; extra is taken before payload here, matching the order in which run()
     * passes them to AFj1sSDK.c.
     */
    constructor(target: AFj1sSDK, extra: AFi1aSDK, payload: Runnable) {
        this.taskType = 10
        this.target = target
        this.extra = extra
        this.payload = payload
    }

    /**
     * There is no range check on taskType: any number outside 0 to 28, including negatives, runs
     * the else branch. Branches that forward to helpers use nullable casts and pass nulls through,
     * while branches that work inline cast to non-null types and throw if a field is null.
     */
    override fun run() {
        when (taskType) {
            // Passes payload before extra to DefaultSurfaceProcessor.m; task 3 uses the same order
            // for DualSurfaceProcessor.a.
            0 -> {
                DefaultSurfaceProcessor.m(
                    target as DefaultSurfaceProcessor?,
                    payload as Runnable?,
                    extra as Runnable?,
                )
            }

            1 -> InternalImageProcessor.b(
                target as InternalImageProcessor?,
                payload as ImageProcessor.Request?,
                extra as j_2?,
            )

            2 -> {
                // extra must be a map entry, such as one element of a map's entries, and is handed
                // with the edge to SurfaceProcessorNode.a.
                val entry = extra as Map.Entry<*, *>?
                SurfaceProcessorNode.a(
                    target as SurfaceProcessorNode?,
                    payload as SurfaceEdge?,
                    entry,
                )
            }

            3 -> {
                DualSurfaceProcessor.a(
                    target as DualSurfaceProcessor?,
                    payload as Runnable?,
                    extra as Runnable?,
                )
            }

            4 -> {
                // The container's transition on the view is ended before owner.c.a.c is called
                // with the owner, so the call sees the view with its transition already finished.
                val container = target as ViewGroup
                val owner = extra as androidx.fragment.app.d_2
                container.endViewTransition(payload as View)
                owner.c.a.c(owner)
            }

            5 -> {
                val owner = extra as l
                val inFragment = (target as e2_2).c
                val outFragment = (payload as e2_2).c
                // owner.o chooses whose enter-transition callback is read: the outgoing side from
                // payload when true, the incoming side from target otherwise.
                val isPop = owner.o
                s1_2.a
                if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }

            6 -> {
                val epicenterRect = extra as Rect
                z1_2.j(payload as View?, epicenterRect)
            }

            // remove() takes out only the first element equal to extra; if none matches, the list
            // is left unchanged without error.
            7 -> {
                val owner = target as x0_2
                Objects.toString(payload)
                (owner.b as MutableList<Any?>).remove(extra)
            }

            // Tasks 8 to 13 and 15 to 20 only forward the fields to a static helper of the named
            // class, with nullable casts on each.
            8 -> AFa1ySDK.h(target as AFa1ySDK?, payload as Context?, extra as Intent?)

            9 -> AFd1wSDK.d(target as AFd1wSDK?, payload as Throwable?, extra as String?)

            10 -> AFj1sSDK.c(target as AFj1sSDK?, extra as AFi1aSDK?, payload as Runnable?)

            11 -> CrashlyticsCore.i(target as CrashlyticsCore?, payload as Throwable?, extra as Map<*, *>?)

            // The state in payload is passed before the state in extra.
            12 -> {
                val newState = extra as SNSSDKState?
                `MethodCallHandler$buildSdk$stateHandler$1`.a(
                    target as MethodCallHandler?,
                    payload as SNSSDKState?,
                    newState,
                )
            }

            13 -> SNSPluginRemoteMethodBridge.a(
                target as SNSPluginRemoteMethodBridge?,
                payload as String?,
                extra as Map<*, *>?,
            )

            // Looks up a font provider for the loader's context and starts an asynchronous load.
            // Any failure, including no provider on the device, goes to callback.onFailed and the
            // executor is shut down, so a failed attempt does not leave its threads running.
            14 -> {
                val loader = target as EmojiFontLoader
                val callback = payload as MetadataCallback
                val executor = extra as ThreadPoolExecutor
                try {
                    val provider = FontProviderLookup.lookup(loader.context)
                    if (provider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val requestLoader = provider.b
                    // The executor is written while holding requestLoader.lock, ordering the write
                    // with any other code that takes the same lock.
                    synchronized(requestLoader.lock) {
                        requestLoader.executor = executor
                    }
                    // Results reach the callback through ExecutorLoaderCallback, which is given
                    // the same executor.
                    requestLoader.load(ExecutorLoaderCallback(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }

            15 -> {
                val completion = extra as TaskCompletionSource<*>?
                FlutterFirebaseAnalyticsPlugin.e(target as FlutterFirebaseAnalyticsPlugin?, payload as String?, completion)
            }

            16 -> {
                val flag = extra as Boolean?
                FlutterFirebaseAuthUser.F(
                    target as GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp?,
                    payload as GeneratedAndroidFirebaseAuth.Result<*>?,
                    flag,
                )
            }

            17 -> {
                val completion = extra as TaskCompletionSource<*>?
                FlutterFirebaseCorePlugin.n(target as FlutterFirebaseCorePlugin?, payload as FirebaseApp?, completion)
            }

            18 -> {
                val completion = extra as TaskCompletionSource<*>?
                FlutterFirebaseCrashlyticsPlugin.d(target as FlutterFirebaseCrashlyticsPlugin?, payload as Map<*, *>?, completion)
            }

            // Unlike its neighbours, this task takes the TaskCompletionSource from payload and the
            // FirebaseApp from extra.
            19 -> {
                val completion = payload as TaskCompletionSource<*>?
                FlutterFirebaseCrashlyticsPlugin.a(target as FlutterFirebaseCrashlyticsPlugin?, completion, extra as FirebaseApp?)
            }

            20 -> {
                val completion = extra as TaskCompletionSource<*>?
                FlutterFirebaseMessagingPlugin.p(target as FlutterFirebaseMessagingPlugin?, payload as Map<*, *>?, completion)
            }

            21 -> {
                // Called off the main thread this fails the state check before anything changes;
                // on it, the flag is set before the callback is removed from the builder.
                Checks.checkState(Threads.isMainThread(), "Surface update cancellation should only occur on main thread.")
                (target as AtomicBoolean).set(true)
                val callback = extra as CameraCaptureCallback
                (payload as SessionConfig.Builder).removeCameraCaptureCallback(callback)
            }

            // Waits for the worker's future, then reports the outcome to every listener under the
            // processor lock.
            22 -> {
                val processor = target as WorkProcessor
                val future = payload as m_2
                val work = extra as androidx.work.impl.d_2
                // Starts as true and stays true if the wait is interrupted or the future failed,
                // so listeners then receive true.
                var result = true
                try {
                    // get() blocks this thread until the future completes.
                    result = future.b.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                synchronized(processor.lock) {
                    val generationalId = GenerationalIds.idOf(work.a)
                    val workId = generationalId.id
                    // The identity check removes the entry only if it still holds this exact
                    // worker, so a different worker stored under the same id is kept.
                    if (processor.getWorker(workId) === work) {
                        processor.removeWorker(workId)
                    }
                    WorkLogger.get()
                    for (listener in processor.listeners as ArrayList<WorkListener>) {
                        listener.onWorkFinished(generationalId, result)
                    }
                }
            }

            23 -> {
                val source = target as androidx.camera.video.internal.audio.d_2
                // The callback and executor can only be set while the state's ordinal is 0;
                // ordinals 1 and 2 raise an AssertionError, and any other ordinal leaves both
                // fields unchanged without error.
                val ordinal = source.g.ordinal
                if (ordinal != 0) {
                    if (ordinal == 1 || ordinal == 2) {
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    }
                } else {
                    source.j = payload as Executor?
                    source.k = extra as AudioCallback?
                }
            }

            24 -> {
                val stream = (target as WrappingAudioStream).stream
                val callback = payload as AudioStreamCallback?
                Checks.checkState(!stream.started.get(), "AudioStream can not be started when setCallback.")
                // Rejects a stream that has been started or released before any field is changed.
                stream.verifyNotReleased()
                // A null callback is accepted with any executor, but a non-null callback needs a
                // non-null executor; for example, a callback with a null executor fails the
                // argument check and nothing is stored.
                val executor = extra as Executor?
                Checks.checkArgument(callback == null || executor != null, "executor can't be null with non-null callback.")
                stream.callback = callback
                stream.callbackExecutor = executor
                // On API 29 and above, any registered recording callback is unregistered first, so
                // the record is never registered twice. The same instance is then registered again
                // with the new executor, if any, and one is created only if none exists yet.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val recordingCallback = stream.recordingCallback
                    if (recordingCallback != null) {
                        AudioRecordCompat.unregisterAudioRecordingCallback(stream.audioRecord, recordingCallback)
                    }
                    if (stream.recordingCallback == null) {
                        stream.recordingCallback = RecordingCallback(stream)
                    }
                    if (executor != null) {
                        AudioRecordCompat.registerAudioRecordingCallback(stream.audioRecord, executor, stream.recordingCallback)
                    }
                }
            }

            25 -> {
                // Wraps the message in payload and the cause in extra into one EncodeException and
                // reports it to the encoder.
                val exception = EncodeException(payload as String, extra as Throwable)
                (target as VideoEncoder).onEncodeError(exception)
            }

            26 -> {
                // The observer is stored with its executor, then sent the provider's current state
                // on that executor at once, so it gets a value without waiting for a change.
                // Adding the same observer again replaces its executor.
                val provider = target as InputBufferProvider
                val observers = provider.observers as MutableMap<Any?, Any?>
                val observer = payload as Observable.Observer<*>
                val executor = extra as Executor
                observers.put(observer, executor)
                executor.execute(TaskRunnable(29, observer, provider.state))
            }

            27 -> {
                // Runs a query built from the payload string and cancels each returned id through
                // WorkCanceller with extra; an empty result cancels nothing.
                val dao = (target as WorkDatabase).w()
                val query = QueryBlock(payload as String, 9)
                for (id in androidx.room.util.a_2.b(dao.database, true, false, query) as List<String>) {
                    WorkCanceller.cancel(extra as androidx.work.impl.b_2, id)
                }
            }

            28 -> {
                // The current request is closed before the new one is handled. If an invalidation
                // was pending, the flag is cleared and the new request is invalidated rather than
                // stored.
                val surfaceState = (target as SurfaceViewPreview).surfaceState
                surfaceState.closeCurrentRequest()
                val invalidated = surfaceState.pendingInvalidation
                val request = payload as SurfaceRequest
                if (invalidated) {
                    surfaceState.pendingInvalidation = false
                    request.invalidate()
                } else {
                    // Otherwise the request, listener and resolution are stored with
                    // surfaceProvided reset to false. If tryToComplete cannot finish yet, the
                    // holder's fixed size is set to the resolution, for example 1920 by 1080, so a
                    // surface of that size can be created.
                    surfaceState.surfaceRequest = request
                    surfaceState.listener = extra as h_2?
                    val resolution = request.resolution
                    surfaceState.resolution = resolution
                    surfaceState.surfaceProvided = false
                    if (!surfaceState.tryToComplete()) {
                        Logger.d("SurfaceViewImpl", "Wait for new Surface creation.")
                        surfaceState.preview.surfaceView.holder.setFixedSize(resolution.width, resolution.height)
                    }
                }
            }

            else -> {
                // The callback goes into a set and is mapped to the executor in payload; adding it
                // twice keeps one set entry and the newer executor.
                val registry = (target as CameraSession).captureCallbacks
                val callbacks = registry.callbacks as HashSet<Any?>
                val callback = extra as CameraCaptureCallback
                callbacks.add(callback)
                (registry.executors as ArrayMap<Any?, Any?>).put(callback, payload as Executor?)
            }
        }
    }

    /**
     * General form: fields are stored as given, with no check that their types fit taskType.
     */
    constructor(target: Any?, payload: Any?, extra: Any?, taskType: Int) {
        this.taskType = taskType
        this.target = target
        this.payload = payload
        this.extra = extra
    }

    // The int argument is ignored; this form always builds task 25.
    constructor(target: VideoEncoder, ignored: Int, payload: String, extra: Throwable) {
        this.taskType = 25
        this.target = target
        this.payload = payload
        this.extra = extra
    }
}
