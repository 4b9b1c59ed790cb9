// Stand-ins for a shortened library's deferred task and its pending action.
package deferred

class PendingAction(@JvmField var action: Runnable?)

class DeferredTask(private val action: Runnable) {
    companion object { @JvmStatic fun execute(task: DeferredTask) = task.action.run() }
}
