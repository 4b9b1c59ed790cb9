// Stand-ins for CameraX's surface and image processors (CameraX is not served): each records what its task hands it.
package androidx.camera.core.processing

import androidx.camera.core.ImageProcessor
import androidx.concurrent.futures.j_2

class DefaultSurfaceProcessor {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun m(p: DefaultSurfaceProcessor?, a: Runnable?, b: Runnable?) { p!!.args = listOf(a, b) } }
}

class InternalImageProcessor {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun b(p: InternalImageProcessor?, r: ImageProcessor.Request?, c: j_2?) { p!!.args = listOf(r, c) } }
}

class SurfaceProcessorNode {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun a(n: SurfaceProcessorNode?, e: SurfaceEdge?, o: Map.Entry<*, *>?) { n!!.args = listOf(e, o) } }
}

class SurfaceEdge

/** Listener told when a surface request completes. */
interface h_2
