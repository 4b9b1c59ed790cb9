// Stand-in for the shortened CallbackToFutureAdapter.Completer: `b` sets the value of the
// served concurrent-futures ResolvableFuture it completes.
package androidx.concurrent.futures

class j_2 {
    @JvmField val future: ResolvableFuture<Any?> = ResolvableFuture.create()

    fun b(value: Any?): Boolean = future.set(value)
}
