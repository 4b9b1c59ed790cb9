// Stand-in for CameraX's shortened Recorder (CameraX is not served): its audio amplitude (h0).
package androidx.camera.video

class g_2 {
    @JvmField var h0 = 0.0
}
