// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl20 (shortened name i2.i2_2).
package i2

import android.view.Window

class i2_2(window: Window, keyboardController: ab.a_2) : cb.d_2(window, keyboardController)
