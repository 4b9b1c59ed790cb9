// Stand-in for the shortened stdlib array helper: `t` copies an array into an ArrayList.
package kotlin.collections

object v_2 {
    @JvmStatic
    fun <T> t(array: Array<out T>): ArrayList<T> = array.toCollection(ArrayList())
}
