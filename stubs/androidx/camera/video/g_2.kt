// Stand-in for CameraX's shortened Recorder (CameraX is not served): its audio amplitude (h0), its
// executor (d) and the future of its previous work (w).
package androidx.camera.video

import androidx.concurrent.futures.ResolvableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

class g_2(@JvmField val d: Executor = Executor { it.run() }) {
    @JvmField var h0 = 0.0
    @JvmField val previous: ResolvableFuture<Any?> = ResolvableFuture.create()

    fun w(): ListenableFuture<Any?> = previous
}
