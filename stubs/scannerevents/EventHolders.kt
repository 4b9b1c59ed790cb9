// Stand-ins for mobile_scanner's event-stream holders (a Flutter plugin): the sink each sends to.
package scannerevents

import io.flutter.plugin.common.EventChannel

class BarcodeEventHolder(@JvmField var sink: EventChannel.EventSink?)

class OrientationEventHolder(@JvmField var sink: EventChannel.EventSink?)
