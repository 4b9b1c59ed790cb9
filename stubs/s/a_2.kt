// Stand-in for a shortened arch Function.
package s

fun interface a_2<I, O> {
    fun apply_2(input: I): O
}
