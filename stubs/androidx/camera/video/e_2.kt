// Stand-in for CameraX's shortened Recorder setup step (CameraX is not served): sets the video up on
// the surface request once the recorder's previous work is done.
package androidx.camera.video

import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.Timebase

class e_2(@JvmField val setup: f_2.Setup, @JvmField val request: SurfaceRequest, @JvmField val timebase: Timebase) : Runnable {
    override fun run() { setup.b = true }
}
