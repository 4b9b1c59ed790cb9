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

    /** In-progress recording (r), pending error (D), final state (V) and error (W); h finalizes with them. */
    @JvmField var r: Any? = null
    @JvmField var D: Throwable? = null
    @JvmField var V = 0
    @JvmField var W: Throwable? = null
    @JvmField var finalState = -1
    @JvmField var finalError: Throwable? = null

    fun h(state: Int, error: Throwable?) { finalState = state; finalError = error }
}
