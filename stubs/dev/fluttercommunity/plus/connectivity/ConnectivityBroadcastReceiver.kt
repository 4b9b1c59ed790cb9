// Stand-in for connectivity_plus's receiver (a Flutter plugin): counts its posted task's runs.
package dev.fluttercommunity.plus.connectivity

class ConnectivityBroadcastReceiver {
    @JvmField var calls = 0
    companion object { @JvmStatic fun a(receiver: ConnectivityBroadcastReceiver) { receiver.calls++ } }
}
