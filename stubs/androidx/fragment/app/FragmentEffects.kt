// Stand-ins for fragment's shortened special-effects types: an operation (e2_2) that counts its
// completed effects, the effect info (d_2), the transition record (l), the transition impl (s1_2, z1_2).
package androidx.fragment.app

import android.app.SharedElementCallback
import android.graphics.Rect
import android.view.View

class e2_2(@JvmField val c: Host) {
    @JvmField val completed = ArrayList<Any?>()

    fun c(signal: Any?) { completed.add(signal) }

    open class Host {
        @JvmField var asked = 0

        open fun getEnterTransitionCallback(): SharedElementCallback? { asked++; return null }
    }
}

class d_2(@JvmField val c: Info) {
    class Info(@JvmField val a: e2_2)
}

class l {
    @JvmField var o = false
}

class s1_2 {
    companion object { @JvmField val a = z1_2() }
}

class z1_2 {
    companion object {
        /** Sets [rect] to [view]'s bounds on screen. */
        @JvmStatic fun j(view: View?, rect: Rect) {
            val at = IntArray(2)
            view!!.getLocationOnScreen(at)
            rect.set(at[0], at[1], at[0] + view.width, at[1] + view.height)
        }
    }
}
