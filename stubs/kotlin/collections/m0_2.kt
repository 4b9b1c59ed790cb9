// Stand-in for the shortened stdlib map builder: `e` is mapOf.
package kotlin.collections

object m0_2 {
    @JvmStatic
    fun <K, V> e(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}
