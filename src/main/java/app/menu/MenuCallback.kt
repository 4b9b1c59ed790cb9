/*
 * Receives a menu's item selections and the changes of its mode.
 */
package app.menu

import android.view.MenuItem

interface MenuCallback {
    fun dispatchMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean
    fun propagateMenuMode(menu: MenuModel)
}
