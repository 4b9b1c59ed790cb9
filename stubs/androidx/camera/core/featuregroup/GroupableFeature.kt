// Stand-in for CameraX's GroupableFeature (CameraX is not served): counts the calls its action makes.
package androidx.camera.core.featuregroup

class GroupableFeature {
    @JvmField var calls = 0
    companion object { @JvmStatic fun a(feature: GroupableFeature): Int = ++feature.calls }
}
