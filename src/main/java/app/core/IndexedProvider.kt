/*
 * A provider that turns the context from its source into one of two values, chosen by a fixed
 * index.
 */
package app.core

import android.content.Context
import za.a_2

/** From the context [source] gives, index 0 gives the package name, any other its application context. */
class IndexedProvider(private val source: a_2?, private val index: Int) : a_2 {
    override fun get(): Any {
        // source must be non-null and yield a Context, or this throws.
        val context = source!!.get() as Context
        return if (index == 0) context.packageName else context.applicationContext
    }
}
