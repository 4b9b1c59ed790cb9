// Stand-in for Lottie's shortened LottieResult: the composition (a) or the failure (b).
package com.airbnb.lottie

class b0_2(result: LottieResult<LottieComposition>) {
    @JvmField val a: LottieComposition? = result.value
    @JvmField val b: Throwable? = result.exception
}
