// Stand-in for a shortened multi-role consumer: kind 4 releases its surface once the camera is done with it.
package f5

import android.view.Surface
import androidx.core.util.Consumer

class e_2(@JvmField val a: Any?, @JvmField val b: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        if (b == 4) (a as Surface).release()
    }
}
