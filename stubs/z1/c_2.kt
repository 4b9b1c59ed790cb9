// Stand-in for androidx.core's shortened Insets: four edges, equal by value; b is the per-edge maximum.
package z1

data class c_2(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    companion object {
        @JvmStatic fun b(a: c_2, b: c_2) = c_2(maxOf(a.left, b.left), maxOf(a.top, b.top), maxOf(a.right, b.right), maxOf(a.bottom, b.bottom))
    }
}
