// Stand-in for WorkManager's SerialExecutor: runs its tasks one after another on a backing executor.
package executors

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(private val backing: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized override fun execute(command: Runnable) {
        tasks.add(Runnable { try { command.run() } finally { next() } })
        if (active == null) next()
    }

    @Synchronized private fun next() {
        active = tasks.poll()
        active?.let { backing.execute(it) }
    }
}
