// Stand-in for WorkManager's execution runnable: its completion result.
package execution

class ExecutionTask {
    @JvmField var completed: Boolean? = null

    fun complete(result: Boolean) { completed = result }
}
