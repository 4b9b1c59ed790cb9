// Stand-in for androidx.core's shortened WindowInsetsCompat: its impl (a) gives the insets of a type mask,
// visible (h) or ignoring visibility (i).
package i2

import z1.c_2

class h2_2(@JvmField val a: Impl) {
    interface Impl {
        fun h(typeMask: Int): c_2
        fun i(typeMask: Int): c_2
    }
}
