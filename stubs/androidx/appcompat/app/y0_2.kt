// Stand-in for appcompat's shortened ToolbarActionBar: b.a is the window callback it reports menu items to.
package androidx.appcompat.app

import android.view.Window

class y0_2(callback: Window.Callback) {
    @JvmField val b = CallbackHolder(callback)

    class CallbackHolder(@JvmField val a: Window.Callback)
}
