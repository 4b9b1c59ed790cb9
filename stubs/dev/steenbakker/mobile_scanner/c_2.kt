// Stand-in for the mobile_scanner plugin's shortened camera holder: its context and the pending
// analyze-image result (h).
package dev.steenbakker.mobile_scanner

import android.content.Context
import io.flutter.plugin.common.MethodChannel

class c_2(@JvmField val a: Context) {
    @JvmField var h: MethodChannel.Result? = null
}
