/*
 * Holds the pager view that actions work on.
 */
package app.pager

import android.view.View

class PagerActions(@JvmField val pager: View)
