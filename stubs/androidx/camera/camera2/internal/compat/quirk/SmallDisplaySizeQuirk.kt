// Stand-in for CameraX's SmallDisplaySizeQuirk (CameraX is not served).
package androidx.camera.camera2.internal.compat.quirk

class SmallDisplaySizeQuirk
