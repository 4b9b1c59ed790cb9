// Stand-in for appcompat's shortened ToolbarActionBar: b (also b.a) is the window callback it reports menu items to,
// a.a its toolbar decor (p: overflow menu showing).
package androidx.appcompat.app

import android.view.Window

class y0_2(callback: Window.Callback) {
    @JvmField val b = CallbackHolder(callback)
    @JvmField val a = Bar()

    class CallbackHolder(@JvmField val a: Window.Callback) : Window.Callback by a

    class Bar { @JvmField val a = Decor() }

    class Decor {
        @JvmField var overflowShowing = false
        fun p(): Boolean = overflowShowing
    }
}
