// Stand-in for androidx.core's MenuHostHelper (core 1.7+, which does not link here) as Toolbar's
// shortened G: a(item) asks the menu providers, and this app registers none.
package androidx.core.view

import android.view.MenuItem

class MenuHostHelper {
    fun a(item: MenuItem): Boolean = false
}
