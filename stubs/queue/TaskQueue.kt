// Stand-ins for a shortened library task queue: pending tasks and the one running now.
package queue

import queued.QueuedTask

class TaskQueue {
    @JvmField val pendingTasks = ArrayList<QueuedTask>()
    @JvmField var current: QueuedTask? = null
}
