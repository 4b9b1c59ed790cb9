// Stand-in for Lottie's shortened LottieCompositionFactory: hands on to the served factory.
package com.airbnb.lottie

import android.content.Context
import java.io.InputStream
import java.util.zip.ZipInputStream

object n_2 {
    @JvmStatic fun g(context: Context, stream: ZipInputStream, cacheKey: String?) =
        b0_2(LottieCompositionFactory.fromZipStreamSync(stream, cacheKey))

    @JvmStatic fun d(stream: InputStream, cacheKey: String?) =
        b0_2(LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey))
}
