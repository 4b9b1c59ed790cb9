// Stand-in for CameraX's shortened camera-characteristics holder (CameraX is not served): supported sizes by format.
package u0

import android.util.Size

class a_2(@JvmField val a: Resolutions) {
    fun interface Resolutions {
        fun getSupportedResolutions(format: Int): List<Size>
    }
}
