// Stand-in for datatransport's shortened synchronization guard's critical section.
package f7

fun interface a_2<T> {
    fun execute(): T
}
