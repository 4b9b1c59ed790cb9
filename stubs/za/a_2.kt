// Stands in for the shortened javax.inject Provider a_2: gives one value on each get().
package za

interface a_2 {
    fun get(): Any?
}
