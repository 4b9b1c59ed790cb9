/*
 * Each get() makes a fresh single-thread executor. The shared instance does not cache one.
 */
package app.transport

import java.util.concurrent.Executors
import za.a_2

/** Gives a new single-thread executor for the transport's background work. */
class ExecutorFactory : a_2 {
    override fun get(): Any = Executors.newSingleThreadExecutor()

    companion object {
        @JvmField
        val instance = ExecutorFactory()
    }
}
