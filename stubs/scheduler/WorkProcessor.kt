// Stand-in for WorkManager's Processor (shortened members): running workers by id, and listeners told when one ends.
package scheduler

import androidx.work.impl.d_2
import workmodel.GenerationalIds

class WorkProcessor {
    @JvmField val lock = Any()
    @JvmField val workers = HashMap<String, d_2>()
    @JvmField val listeners = ArrayList<WorkListener>()

    fun getWorker(id: String): d_2? = workers[id]

    fun removeWorker(id: String): d_2? = workers.remove(id)
}

interface WorkListener {
    fun onWorkFinished(id: GenerationalIds.Id, needsReschedule: Boolean)
}
