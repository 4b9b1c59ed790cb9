// Stand-in for CameraX's shortened DeviceQuirks: the device's quirk list (a).
package b0

import androidx.camera.core.impl.Quirks

object b_2 {
    /**
     * Empty unless set, unlike CameraX, which fills it with the device's known quirks.
     */
    @JvmField var a = Quirks(emptyList())
}
