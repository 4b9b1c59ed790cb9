// Stand-in for a shortened library holder of a view to remove.
package views

import android.view.View

class ViewRemover(@JvmField val view: View)
