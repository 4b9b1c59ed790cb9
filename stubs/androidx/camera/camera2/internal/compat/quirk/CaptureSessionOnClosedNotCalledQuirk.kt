// Stand-in for CameraX's CaptureSessionOnClosedNotCalledQuirk (CameraX is not served).
package androidx.camera.camera2.internal.compat.quirk

class CaptureSessionOnClosedNotCalledQuirk
