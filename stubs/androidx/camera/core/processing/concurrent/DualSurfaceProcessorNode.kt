// Stand-in for CameraX's DualSurfaceProcessorNode (CameraX is not served): counts its task's runs.
package androidx.camera.core.processing.concurrent

class DualSurfaceProcessorNode {
    @JvmField var calls = 0
    companion object { @JvmStatic fun a(node: DualSurfaceProcessorNode) { node.calls++ } }
}
