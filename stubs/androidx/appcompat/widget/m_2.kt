// Stand-in for appcompat's shortened ActionMenuPresenter: its menu (c), the opened submenu item id (y), its callback (e).
package androidx.appcompat.widget

import p.k_2
import p.u_2

class m_2(@JvmField val c: k_2?, @JvmField val e: u_2?) {
    @JvmField var y = 0
}
