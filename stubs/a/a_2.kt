// Stand-in for androidx.core's WindowCompat (shortened name a.a_2): hands on to the real WindowCompat.
package a

import android.view.Window
import androidx.core.view.WindowCompat

object a_2 {
    /** setDecorFitsSystemWindows. */
    fun G0(window: Window, decorFitsSystemWindows: Boolean) = WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
}
