// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl (shortened name cb.d_2): hands on to the real
// WindowInsetsControllerCompat of core 1.6, which picks its platform implementation itself. Kept, with its
// per-SDK subclasses in i2, for TransparentStatusBarPresenter's choice by SDK level: core 1.6's Impl classes
// are package-private.
package cb

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

abstract class d_2(window: Window, keyboardController: ab.a_2) {
    private val controller = WindowInsetsControllerCompat(window, keyboardController.view)

    fun hide(types: Int) = controller.hide(types)

    /** setSystemBarsBehavior(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE). */
    fun setShowTransientBarsBySwipe() {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    fun show(types: Int) = controller.show(types)
}
