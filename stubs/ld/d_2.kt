// Stand-in for the shortened kotlinx.coroutines flow holder: `a` is the empty flow.
package ld

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

object d_2 {
    @JvmField
    val a: Flow<Nothing> = emptyFlow()
}
