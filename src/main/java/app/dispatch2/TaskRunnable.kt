/*
 * Runs one of 29 actions, selected by taskType (0 through 28, with every other value falling to
 * the last branch), on two untyped arguments that each branch casts to the types it needs. The
 * branches detach callbacks and observers, forward values or errors to Flutter method-channel
 * results and event sinks, pass errors to credential callbacks, hand encoder work to an executor
 * and stamp view tags. Nothing is checked before a cast, so a caller must pair each taskType with
 * arguments of the matching types or run throws ClassCastException. Each instance does its work
 * only when run is called, so values held in obj1 and obj2 are read at that moment, not when the
 * object is built.
 */
package app.dispatch2

import android.view.Surface
import android.view.View

import androidx.camera.core.Logger
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.SessionConfig
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSourceAccessException
import androidx.credentials.exceptions.ClearCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnknownException

import dev.steenbakker.mobile_scanner.AlreadyStarted
import dev.steenbakker.mobile_scanner.CameraError
import dev.steenbakker.mobile_scanner.NoCamera

import es.antonborri.home_widget.HomeWidgetBackgroundService

import callbacks.MultiCallback
import app.util.DelayedTaskQueue
import app.work.WorkToken
import constraints.StateListener
import credential.CredentialCallback
import credential.CredentialResult
import media.EncoderInput
import media.EncoderTask
import media.MediaBufferProvider
import media.ObserverRegistry
import model.WorkId
import scannerevents.BarcodeEventHolder
import scannerevents.OrientationEventHolder
import scannermodel.CameraStateInfo
import scannerutil.OrientationCodec
import selection.SelectionClause
import tasks.EncoderRunnable
import tracking.StateTracker
import views.ViewTagMarker
import work.ExecutionListener
import work.ExecutionProcessor

import io.flutter.embedding.engine.systemchannels.PlatformChannel
import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.Executor

import kotlin.jvm.internal.Ref

/**
 * obj1 and obj2 carry the arguments for the branch chosen by taskType; their types differ for each
 * branch, and some branches accept null in obj2.
 */
public class TaskRunnable(
    public val taskType: Int,
    public val obj1: Any?,
    public val obj2: Any?,
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val callback = this.obj1 as CameraCaptureCallback
                val builder = this.obj2 as SessionConfig.Builder
                // The builder is changed in place, so only configs built from it after this call
                // lose the callback.
                builder.removeCameraCaptureCallback(callback)
            }

            1 -> {
                val encoderImpl = (this.obj1 as androidx.camera.video.l).h
                // A null obj2 is passed through as a null surface.
                encoderImpl.output.setSurface(this.obj2 as Surface?)
            }

            2 -> {
                val processor = this.obj1 as ExecutionProcessor
                val workId = this.obj2 as WorkId?
                synchronized(processor.lock) {
                    for (listener in processor.listeners as ArrayList<ExecutionListener>) {
                        // Every listener gets the same workId, null included, with the flag fixed
                        // at false.
                        listener.onExecuted(workId, false)
                    }
                }
            }

            3 -> {
                ((this.obj1 as DelayedTaskQueue).destination as MultiCallback).dispatch(this.obj2 as WorkToken?, 3)
            }

            4 -> {
                val callback = this.obj1 as MultiCallback
                val error = this.obj2 as Throwable
                // Every error is logged, but only an AudioSourceAccessException is passed on to
                // the callback.
                Logger.e("Recorder", "Error occurred after audio source started.", error)
                if (error is AudioSourceAccessException) {
                    (callback.first as androidx.camera.video.c_2).accept(error)
                }
            }

            5 -> {
                val audioSource = this.obj1 as androidx.camera.video.internal.audio.d_2
                // States 0 and 1 take a new buffer provider; state 2 means the source is released.
                val ordinal = audioSource.g.ordinal
                // Ordinals above 2 fall through both checks and do nothing.
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal == 2) {
                        throw AssertionError("AudioSource is released")
                    }
                } else {
                    val current = audioSource.l
                    val provider = this.obj2 as MediaBufferProvider?
                    if (current != provider) {
                        audioSource.b(provider)
                    }
                }
            }

            6 -> {
                // The value is copied once, at run time, with no state check on the source.
                val amplitude = (this.obj1 as androidx.camera.video.internal.audio.d_2).t
                ((this.obj2 as MultiCallback).second as androidx.camera.video.g_2).h0 = amplitude
            }

            7 -> {
                val sink = (this.obj1 as BarcodeEventHolder).sink
                // When no sink is set, the event is dropped without any error.
                if (sink != null) {
                    sink.success(this.obj2)
                }
            }

            8 -> {
                val sink = (this.obj1 as BarcodeEventHolder).sink
                if (sink != null) {
                    sink.error("MOBILE_SCANNER_BARCODE_ERROR", this.obj2 as String?, null)
                }
            }

            9 -> {
                val sink = (this.obj1 as OrientationEventHolder).sink
                if (sink != null) {
                    // The orientation enum is serialized first, so the sink receives the codec's
                    // form of it, not the enum.
                    sink.success(OrientationCodec.serialize(this.obj2 as PlatformChannel.DeviceOrientation))
                }
            }

            10 -> {
                val plugin = this.obj1 as dev.steenbakker.mobile_scanner.c_2
                val result = plugin.h
                if (result != null) {
                    result.success(
                        mapOf(
                            Pair("name", "barcode"),
                            Pair("data", this.obj2 as List<*>?)
                        )
                    )
                }
                // Clearing the pending result means a second branch 10 or 12 run finds null and
                // sends nothing, so each pending result is answered at most once; it is cleared
                // even when it was already null.
                plugin.h = null
            }

            11 -> {
                val cameraStateInfo = this.obj2 as CameraStateInfo
                // The nested size map groups the two dimensions, so a 640 by 480 preview is sent
                // as size to a map of width 640 and height 480.
                val map = mapOf(
                    Pair("textureId", cameraStateInfo.textureId),
                    Pair(
                        "size",
                        mapOf(
                            Pair("width", cameraStateInfo.width),
                            Pair("height", cameraStateInfo.height)
                        )
                    ),
                    Pair("naturalDeviceOrientation", cameraStateInfo.naturalDeviceOrientation),
                    Pair("handlesCropAndRotation", cameraStateInfo.handlesCropAndRotation),
                    Pair("sensorOrientation", cameraStateInfo.sensorOrientation),
                    Pair("currentTorchState", cameraStateInfo.currentTorchState),
                    Pair("numberOfCameras", cameraStateInfo.numberOfCameras),
                    Pair("cameraDirection", cameraStateInfo.cameraDirection)
                )
                val result = this.obj1 as MethodChannel.Result
                result.success(map)
            }

            12 -> {
                val plugin = this.obj1 as dev.steenbakker.mobile_scanner.c_2
                val result = plugin.h
                if (result != null) {
                    result.error("MOBILE_SCANNER_BARCODE_ERROR", this.obj2 as String?, null)
                }
                plugin.h = null
            }

            13 -> {
                val exception = this.obj1 as Exception?
                val result = this.obj2 as MethodChannel.Result
                // The checks run in order and the first match wins; a null exception matches none
                // of them and gets the generic error.
                if (exception is AlreadyStarted) {
                    result.error(
                        "MOBILE_SCANNER_ALREADY_STARTED_ERROR",
                        "The scanner was already started.",
                        null
                    )
                } else if (exception is CameraError) {
                    result.error(
                        "MOBILE_SCANNER_CAMERA_ERROR",
                        "An error occurred when opening the camera.",
                        null
                    )
                } else if (exception is NoCamera) {
                    result.error(
                        "MOBILE_SCANNER_NO_CAMERA_ERROR",
                        "No cameras available.",
                        null
                    )
                } else {
                    result.error(
                        "MOBILE_SCANNER_GENERIC_ERROR",
                        "An unknown error occurred.",
                        null
                    )
                }
            }

            14 -> {
                // The reference's element is read when run is called, so a change made to it after
                // construction is still seen.
                val error = (this.obj2 as Ref.ObjectRef<*>).element
                (this.obj1 as CredentialCallback).onError(error)
            }

            15 -> {
                // Only the message is kept, and it may be null; the original exception's type and
                // cause are not passed on.
                val exception = ClearCredentialUnknownException((this.obj2 as Exception).message)
                (this.obj1 as CredentialCallback).onError(exception)
            }

            16 -> {
                // Stamps each view with the current time under one tag key and clears the other key, when set.
                val marker = this.obj1 as ViewTagMarker
                val views = this.obj2 as Array<View>
                // A key of -1 skips that step. The timestamp step runs first, so if both keys are
                // the same, the tag ends up null.
                if (marker.timestampTagKey != -1) {
                    for (view in views) {
                        // System.nanoTime is boxed to a Long, and the same tag key is set on every
                        // view in the array.
                        view.setTag(marker.timestampTagKey, System.nanoTime())
                    }
                }
                if (marker.clearedTagKey != -1) {
                    for (view in views) {
                        view.setTag(marker.clearedTagKey, null)
                    }
                }
            }

            17 -> {
                (this.obj1 as CredentialCallback).onError(this.obj2)
            }

            18 -> {
                (this.obj1 as kotlinx.coroutines.selects.b_2)
                    .h(this.obj2 as SelectionClause, Unit)
            }

            19 -> {
                (this.obj1 as androidx.credentials.playservices.controllers.BeginSignIn.a_2).f()
                    .onResult(this.obj2 as CredentialResult)
            }

            // As in branch 14, the element is read at run time rather than at construction.
            20 -> {
                (this.obj1 as androidx.credentials.playservices.controllers.BeginSignIn.a_2).f()
                    .onError((this.obj2 as Ref.ObjectRef<*>).element)
            }

            21 -> {
                (this.obj1 as androidx.credentials.playservices.controllers.BeginSignIn.a_2).f()
                    .onError(this.obj2 as GetCredentialUnknownException)
            }

            22 -> {
                // Listeners are called in list order, and the state is read again for each one, so
                // a change during the loop reaches only the later listeners.
                val iterator = (this.obj1 as List<*>).iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as StateListener).onStateChanged((this.obj2 as StateTracker).state)
                }
            }

            23 -> {
                val channel = (this.obj1 as HomeWidgetBackgroundService).h
                channel.invokeMethod("", this.obj2 as List<*>?)
            }

            24 -> {
                (this.obj1 as androidx.camera.video.internal.encoder.f_2).n.remove(this.obj2 as EncoderInput)
            }

            25 -> {
                // The task is wrapped with code 6 and only queued on the executor; it does not run
                // on this thread.
                val task = this.obj2 as EncoderTask
                (this.obj1 as Executor).execute(EncoderRunnable(task, 6))
            }

            26 -> {
                (this.obj1 as androidx.camera.video.internal.encoder.f_2).m
                    .remove(this.obj2 as androidx.concurrent.futures.j_2)
            }

            27 -> {
                // The observer is the entry's key; the entry's value is not used.
                val observer = (this.obj1 as Map.Entry<*, *>).key as Observable.Observer<BufferProvider.State>
                observer.onNewData(this.obj2 as BufferProvider.State?)
            }

            28 -> {
                val observers = (this.obj1 as ObserverRegistry).observers
                val observer = this.obj2 as Observable.Observer<*>
                observers.remove(observer)
            }

            else -> {
                // Like branch 27, except that the observer is passed directly rather than as a map
                // entry's key.
                val observer = this.obj1 as Observable.Observer<BufferProvider.State>
                observer.onNewData(this.obj2 as BufferProvider.State?)
            }
        }
    }
}
