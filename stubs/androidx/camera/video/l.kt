// Stand-in for CameraX's shortened VideoEncoderSession (CameraX is not served): its encoder (h),
// the completer of its release (k), and b() ending a failed configuration.
package androidx.camera.video

import androidx.camera.video.internal.encoder.f_2
import androidx.concurrent.futures.j_2

class l {
    @JvmField val h = f_2()
    @JvmField val k = j_2()
    @JvmField var failed = false

    fun b() { failed = true }
}
