// Stand-in for CameraX's Preview (CameraX is not served): only its surface provider.
package androidx.camera.core

class Preview {
    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }
}
