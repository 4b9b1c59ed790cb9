// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl26 (shortened name i2.j2_2).
package i2

import android.view.Window

class j2_2(window: Window, keyboardController: ab.a_2) : cb.d_2(window, keyboardController)
