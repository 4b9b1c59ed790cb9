// Stand-in for a shortened CameraX Recorder consumer (CameraX is not served): `accept` hands the
// audio error on to the recorder's handler.
package androidx.camera.video

class c_2(private val handler: (Throwable) -> Unit) {
    fun accept(error: Throwable) = handler(error)
}
