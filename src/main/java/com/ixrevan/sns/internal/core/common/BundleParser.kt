/*
 * Reads a typed value from a bundle, setting a class loader first so parcelables can be
 * unparcelled.
 */
package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.os.Bundle

object BundleParser {

    /** The value under [key] when it is a [clazz]; the context's class loader unparcels it. */
    @JvmStatic
    fun <T> getParcelable(bundle: Bundle, key: String, clazz: Class<T>, context: Context?): T? {
        // Without a context, the bundle keeps whatever class loader it already has.
        context?.let { bundle.classLoader = it.classLoader }
        @Suppress("DEPRECATION")
        val value = bundle.get(key)
        // A missing key or a value of another type gives null instead of throwing.
        return if (clazz.isInstance(value)) clazz.cast(value) else null
    }
}
