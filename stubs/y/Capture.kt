// Stand-ins for CameraX camera2's shortened capture pipeline parts (CameraX is not served).
package y

import androidx.camera.core.impl.CameraCaptureCallback
import androidx.concurrent.futures.CallbackToFutureAdapter

/** Capture callback that completes its completer (a). */
class f0(@JvmField val a: CallbackToFutureAdapter.Completer<Any?>) : CameraCaptureCallback()

/** Pre-capture target: f keeps the completer of the AE pre-capture. */
class PreCapture {
    @JvmField var completer: CallbackToFutureAdapter.Completer<Any?>? = null

    fun f(completer: CallbackToFutureAdapter.Completer<Any?>) { this.completer = completer }
}

class Camera(@JvmField val g: PreCapture)

class Flag { @JvmField var b = false }

/** Pre-capture task: camera (a) and its started flag (b). */
class a0_2(@JvmField val a: Camera, @JvmField val b: Flag)

/** Post-capture step: c runs it. */
class PostCapture { @JvmField var runs = 0; fun c() { runs++ } }

class Pipeline(@JvmField val i: PostCapture)

/** Capture pipeline task over its pipeline (b). */
class c0_2(@JvmField val b: Pipeline)
