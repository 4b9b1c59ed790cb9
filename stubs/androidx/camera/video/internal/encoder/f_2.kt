// Stand-in for CameraX's shortened EncoderImpl (CameraX is not served): its surface output, the
// input buffers handed out (n), the pending buffer acquisitions (m), and o, which maps a timestamp (us)
// past the paused time (a).
package androidx.camera.video.internal.encoder

import androidx.concurrent.futures.j_2
import media.EncoderInput
import media.EncoderOutput

class f_2 {
    @JvmField val output = EncoderOutput()
    @JvmField val n = HashSet<EncoderInput>()
    @JvmField val m = HashSet<j_2>()
    @JvmField var a = 0L

    fun o(timestampUs: Long): Any? = timestampUs - a
}
