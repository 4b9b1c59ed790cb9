// Stand-in for the mobile_scanner plugin's shortened camera holder: its context.
package dev.steenbakker.mobile_scanner

import android.content.Context

class c_2(@JvmField val a: Context)
