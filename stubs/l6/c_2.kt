// Stand-in for Lottie's shortened Logger: a() marks a debug step, b(message) warns.
package l6

import android.util.Log

object c_2 {
    @JvmStatic fun a() {}
    @JvmStatic fun b(message: String) { Log.w("LOTTIE", message) }
}
