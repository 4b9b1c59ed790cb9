// Stand-in for androidx.core's shortened OnApplyWindowInsetsListener.
package i2

import android.view.View

fun interface x_2 {
    fun o(view: View, insets: h2_2): h2_2
}
