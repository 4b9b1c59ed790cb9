// Stand-in for the shortened kotlinx.coroutines builders: `u` is runBlocking, `f` is async.
package id

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

object e0_2 {
    fun <T> u(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = runBlocking(context, block)

    fun <T> f(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> = scope.async(block = block)
}
