// Stand-in for the shortened kotlinx.coroutines StateFlow builders: `c` is MutableStateFlow(value).
package ld

import kotlinx.coroutines.flow.MutableStateFlow

object y_2 {
    @JvmStatic
    fun <T> c(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
