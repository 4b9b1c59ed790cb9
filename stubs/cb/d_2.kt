// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl (shortened name cb.d_2): hands on to the real
// WindowInsetsControllerCompat of core 1.6, which picks its platform implementation itself.
package cb

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

abstract class d_2(window: Window, keyboardController: ab.a_2) {
    private val controller = WindowInsetsControllerCompat(window, keyboardController.view)

    /** hide(types). */
    fun z(types: Int) = controller.hide(types)

    /** setSystemBarsBehavior(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE). */
    fun T() {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /** show(types). */
    fun U(types: Int) = controller.show(types)
}
