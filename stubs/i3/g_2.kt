// Stand-in for emoji2's shortened TextView helper: the view it works on.
package i3

import android.widget.TextView

class g_2(@JvmField val view: TextView)
