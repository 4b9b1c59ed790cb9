// Stand-in for appcompat's shortened MenuBuilder: a Menu handing on to menu; k() gives the root menu, c(closeAll) closes it.
package p

import android.view.Menu

open class k_2(@JvmField val menu: Menu) : Menu by menu {
    @JvmField var closed = false
    open fun k(): k_2 = this
    fun c(closeAll: Boolean) { closed = true }
}
