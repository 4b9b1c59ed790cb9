// Stand-in for a shortened mobile_scanner surface-producer callback bound to its surface request.
package ob

import androidx.camera.core.SurfaceRequest
import io.flutter.view.TextureRegistry

class g_2(@JvmField val a: SurfaceRequest) : TextureRegistry.SurfaceProducer.Callback
