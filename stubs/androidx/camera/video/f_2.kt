// Stand-in for CameraX's shortened Recorder setup retry (CameraX is not served): its setup task (b).
package androidx.camera.video

class f_2(@JvmField val b: Setup) {
    /** Done (b), retry count (c), surface request (d), timebase (e) and recorder (g). */
    class Setup(@JvmField var b: Boolean, @JvmField val c: Int, @JvmField val d: Any?, @JvmField val e: Any?, @JvmField val g: Any?)
}
