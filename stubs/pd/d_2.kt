// Stand-in for the shortened kotlinx.coroutines dispatcher holder: `c` is the IO dispatcher.
package pd

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object d_2 {
    val c: CoroutineDispatcher get() = Dispatchers.IO
}
