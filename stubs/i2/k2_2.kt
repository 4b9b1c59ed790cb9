// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl30 (shortened name i2.k2_2).
package i2

import android.view.Window

class k2_2(window: Window, keyboardController: ab.a_2) : cb.d_2(window, keyboardController)
