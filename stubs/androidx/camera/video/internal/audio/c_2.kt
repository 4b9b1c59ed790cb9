// Stand-in for CameraX's shortened AudioSource release task: completes the release future once run.
package androidx.camera.video.internal.audio

import androidx.concurrent.futures.CallbackToFutureAdapter

class c_2(@JvmField val a: d_2, @JvmField val b: CallbackToFutureAdapter.Completer<Any?>) : Runnable {
    override fun run() { b.set(null) }
}
