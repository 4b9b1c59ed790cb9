// Stand-in for appcompat's shortened x0_2: the owner of a list (b).
package androidx.appcompat.app

class x0_2 {
    @JvmField val b: MutableList<Any?> = ArrayList()
}
