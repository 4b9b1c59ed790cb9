// Stand-in for appcompat's shortened MenuBuilder.Callback.
package p

import android.view.MenuItem

interface i_2 {
    fun onMenuItemSelected(k: k_2, item: MenuItem): Boolean
    fun closePanel(k: k_2)
}
