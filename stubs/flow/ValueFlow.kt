// Stand-in for the shortened value-flow types of the SDK's flow library (flow.*): a read-only
// value stream, collected as a kotlinx.coroutines Flow.
package flow

import kotlinx.coroutines.flow.Flow

interface ValueFlow<out T> : Flow<T> {
    val value: T
}

interface MutableValueFlow<T> : ValueFlow<T>

object ValueFlows {
    fun <T> create(value: T): MutableValueFlow<T> = kotlinx.coroutines.flow.j_2(value)
}
