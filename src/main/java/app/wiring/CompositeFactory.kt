/*
 * Each get() builds a new list of the three parts, nulls included.
 */
package app.wiring

import za.a_2

/** Gives the runtime assembled from its three parts, in order. */
class CompositeFactory(private val coordinator: Any?, private val uploader: Any?, private val reporter: Any?, @JvmField val kind: Int) : a_2 {
    override fun get(): Any = listOf(coordinator, uploader, reporter)
}
