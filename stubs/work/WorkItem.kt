// Stand-ins for WorkManager's work item with its executor, and the runnable that rewraps it.
package work

import java.util.concurrent.Executor

class WorkItem(@JvmField val executor: Executor)

class WorkItemRunnable(@JvmField val item: WorkItem, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}
