/*
 * Listener that gets a view and its wrapped window insets and returns wrapped insets.
 */
package app.viewcompat

import android.view.View

interface InsetsListener {
    fun onApplyWindowInsets(v: View, insets: WindowInsetsWrapper): WindowInsetsWrapper
}
