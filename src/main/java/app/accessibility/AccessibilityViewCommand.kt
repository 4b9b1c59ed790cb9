/*
 * Declares one accessibility action that moves a given view on to its next page.
 */
package app.accessibility

import android.view.View

interface AccessibilityViewCommand {
    fun advanceToNextPage(view: View): Boolean
}
