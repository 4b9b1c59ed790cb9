// Stand-in for androidx.swiperefreshlayout's SwipeRefreshLayout: `reset` ends refreshing.
package androidx.swiperefreshlayout.widget

import android.content.Context
import android.widget.FrameLayout

class SwipeRefreshLayout(context: Context) : FrameLayout(context) {
    /**
     * Starts true here, whereas SwipeRefreshLayout starts out not refreshing.
     */
    @JvmField var refreshing = true

    fun reset() { refreshing = false }
}
