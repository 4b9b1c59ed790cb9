// Stand-in for CameraX's SurfaceViewImplementation (CameraX is not served): its surface request
// state, completed once the view's surface has the requested size.
package preview

import android.util.Size
import android.view.SurfaceView
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.h_2

class SurfaceViewPreview(@JvmField val surfaceView: SurfaceView) {
    @JvmField val surfaceState = SurfaceState(this)

    class SurfaceState(@JvmField val preview: SurfaceViewPreview) {
        @JvmField var surfaceRequest: SurfaceRequest? = null
        @JvmField var listener: h_2? = null
        @JvmField var resolution: Size? = null
        @JvmField var surfaceSize: Size? = null
        @JvmField var surfaceProvided = false
        @JvmField var pendingInvalidation = false

        fun closeCurrentRequest() {
            surfaceRequest?.willNotProvideSurface()
            surfaceRequest = null
        }

        fun tryToComplete(): Boolean {
            val request = surfaceRequest
            if (request == null || surfaceProvided || resolution != surfaceSize) return false
            // CameraX also passes a result callback that notifies listener once the surface is
            // unused; here listener is never called.
            request.provideSurface(preview.surfaceView.holder.surface)
            surfaceProvided = true
            return true
        }
    }
}
