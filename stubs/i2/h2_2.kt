// Stand-in for androidx.core's shortened WindowInsetsCompat: its impl (a) gives the insets of a type mask,
// visible (h) or ignoring visibility (i); a(), b(), c() the system-window bottom, left and right insets.
package i2

import z1.c_2

class h2_2(@JvmField val a: Impl) {
    fun a(): Int = a.h(7).bottom
    fun b(): Int = a.h(7).left
    fun c(): Int = a.h(7).right

    interface Impl {
        fun h(typeMask: Int): c_2
        fun i(typeMask: Int): c_2
    }
}
