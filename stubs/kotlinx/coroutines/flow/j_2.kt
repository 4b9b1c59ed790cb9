// Stand-in for kotlinx.coroutines' shortened mutable value flow (j_2): p() sets the value;
// collecting hands on to a MutableStateFlow.
package kotlinx.coroutines.flow

import flow.MutableValueFlow

class j_2<T>(value: T) : MutableValueFlow<T> {
    private val state = MutableStateFlow(value)

    override val value: T get() = state.value

    fun p(value: T) {
        state.value = value
    }

    override suspend fun collect(collector: FlowCollector<T>): Nothing = state.collect(collector)
}
