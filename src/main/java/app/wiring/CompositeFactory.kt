package app.wiring

import za.a_2

/** Gives the runtime assembled from its three parts, in order. */
class CompositeFactory(private val a: Any?, private val b: Any?, private val c: Any?, @JvmField val kind: Int) : a_2 {
    override fun get(): Any = listOf(a, b, c)
}
