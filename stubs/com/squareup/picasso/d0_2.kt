// Stand-in for Picasso's shortened Utils holder (a).
package com.squareup.picasso

object d0_2 {
    @JvmField val a = Any()
}
