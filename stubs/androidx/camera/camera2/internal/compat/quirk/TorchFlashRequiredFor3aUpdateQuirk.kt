// Stand-in for CameraX's TorchFlashRequiredFor3aUpdateQuirk (CameraX is not served): its camera characteristics (a).
package androidx.camera.camera2.internal.compat.quirk

class TorchFlashRequiredFor3aUpdateQuirk(@JvmField val a: Any?)
