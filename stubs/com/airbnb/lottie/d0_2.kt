// Stand-in for Lottie's shortened composition-loaded listener: counts its notifications.
package com.airbnb.lottie

class d0_2 {
    @JvmField var calls = 0

    fun c() { calls++ }
}
