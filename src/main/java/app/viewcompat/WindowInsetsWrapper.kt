/*
 * Wraps platform insets. impl consumes the system window insets into a new wrapper, and as a data
 * class two wrappers are equal when their insets are.
 */
package app.viewcompat

import android.view.WindowInsets

data class WindowInsetsWrapper(@JvmField val insets: WindowInsets) {
    @JvmField val impl = Impl(this)

    class Impl(private val owner: WindowInsetsWrapper) {
        @Suppress("DEPRECATION")
        fun consume(): WindowInsetsWrapper = WindowInsetsWrapper(owner.insets.consumeSystemWindowInsets())
    }
}
