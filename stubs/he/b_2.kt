// Stand-in for datatransport's shortened logging helper: tag prefix (S) and formatted debug log (J); also the
// shortened state check (n) and async handler factory (u).
package he

import android.os.Handler
import android.os.Looper
import android.util.Log

object b_2 {
    @JvmStatic fun S(tag: String): String = "TransportRuntime.$tag"

    @JvmStatic fun J(tag: String, format: String, arg: Any?) {
        val t = S(tag)
        if (Log.isLoggable(t, Log.DEBUG)) Log.d(t, String.format(format, arg))
    }

    @JvmStatic fun n(state: Boolean, message: String) = check(state) { message }

    @JvmStatic fun u(looper: Looper): Handler = Handler.createAsync(looper)
}
