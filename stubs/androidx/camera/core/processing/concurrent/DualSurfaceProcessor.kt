// Stand-in for CameraX's DualSurfaceProcessor (CameraX is not served): records what its task hands it.
package androidx.camera.core.processing.concurrent

class DualSurfaceProcessor {
    @JvmField var args: List<Any?>? = null
    @JvmField var calls = 0
    companion object {
        @JvmStatic fun a(processor: DualSurfaceProcessor?, a: Runnable?, b: Runnable?) { processor!!.args = listOf(a, b) }
        @JvmStatic fun d(processor: DualSurfaceProcessor) { processor.calls++ }
    }
}
