// Stand-in for CameraX's shortened video output (CameraX is not served): counts its resets.
package androidx.camera.video

class j_2 {
    @JvmField var resets = 0

    fun notifyReset() { resets++ }
}
