// Stand-ins for WorkManager's processor (its lock and execution listeners) and listener; the work handle is app.work.WorkToken.
package work

import model.WorkId

fun interface ExecutionListener {
    fun onExecuted(id: WorkId?, needsReschedule: Boolean)
}

class ExecutionProcessor {
    @JvmField val lock = Any()
    @JvmField val listeners = ArrayList<ExecutionListener>()
}

/** The work handle is the start token of one work run. */
typealias WorkHandle = app.work.WorkToken
