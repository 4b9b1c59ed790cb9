// Stand-in for shortened kotlinx.coroutines helpers: `k` is withTimeoutOrNull, `b` is awaitAll.
package kotlinx.coroutines

object a_2 {
    suspend fun <T> k(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? = withTimeoutOrNull(timeMillis, block)

    suspend fun <T> b(deferreds: Collection<Deferred<T>>): List<T> = deferreds.awaitAll()
}
