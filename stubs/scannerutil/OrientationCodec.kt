// Stand-in for mobile_scanner's orientation serializer: the orientation's encoded name.
package scannerutil

import io.flutter.embedding.engine.systemchannels.PlatformChannel

object OrientationCodec {
    @JvmStatic
    fun serialize(orientation: PlatformChannel.DeviceOrientation): String = orientation.encodedName
}
