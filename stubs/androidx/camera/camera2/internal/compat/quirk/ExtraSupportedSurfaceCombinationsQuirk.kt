// Stand-in for CameraX's ExtraSupportedSurfaceCombinationsQuirk (CameraX is not served).
package androidx.camera.camera2.internal.compat.quirk

class ExtraSupportedSurfaceCombinationsQuirk
