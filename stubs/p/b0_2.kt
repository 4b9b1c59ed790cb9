// Stand-in for appcompat's shortened SubMenuBuilder: its parent menu (A) and the item it opens from (B, id a).
package p

class b0_2(@JvmField val A: k_2, @JvmField val B: Item) : k_2(A.menu) {
    class Item(@JvmField val a: Int)
}
