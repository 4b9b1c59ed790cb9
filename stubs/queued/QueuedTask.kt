// Stand-in for a shortened library queued task.
package queued

class QueuedTask(@JvmField val runnable: Runnable)
