// Stand-in for CameraX's Timebase (CameraX is not served).
package androidx.camera.core.impl

enum class Timebase { UPTIME, REALTIME }
