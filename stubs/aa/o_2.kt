// Stand-in for share_plus's shortened plugin state: its context (a) and current activity (b).
package aa

import android.app.Activity
import android.content.Context

class o_2(@JvmField val a: Context, @JvmField val b: Activity?)
