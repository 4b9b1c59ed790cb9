// Stand-in for mobile_scanner's camera start state (a Flutter plugin).
package scannermodel

class CameraStateInfo(
    @JvmField val textureId: Long,
    @JvmField val width: Double,
    @JvmField val height: Double,
    @JvmField val naturalDeviceOrientation: Int,
    @JvmField val handlesCropAndRotation: Boolean,
    @JvmField val sensorOrientation: Int,
    @JvmField val currentTorchState: Int,
    @JvmField val numberOfCameras: Int,
    @JvmField val cameraDirection: Int,
)
