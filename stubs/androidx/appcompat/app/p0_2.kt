// Stand-in for appcompat's shortened AppCompatDelegateImpl: its window (l_2) and q(menu), which closes the panel of a menu.
package androidx.appcompat.app

import android.view.Window
import p.k_2

class p0_2 {
    @JvmField val l_2 = WindowHolder()
    @JvmField var closedMenu: k_2? = null

    fun q(menu: k_2) { closedMenu = menu }

    class WindowHolder { @JvmField var callback: Window.Callback? = null }
}
