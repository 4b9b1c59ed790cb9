// Stand-ins for WorkManager's processor (its lock and execution listeners) and listener.
package work

import model.WorkId

fun interface ExecutionListener {
    fun onExecuted(id: WorkId?, needsReschedule: Boolean)
}

class ExecutionProcessor {
    @JvmField val lock = Any()
    @JvmField val listeners = ArrayList<ExecutionListener>()
}
