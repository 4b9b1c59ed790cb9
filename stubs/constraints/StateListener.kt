// Stand-in for WorkManager's constraint state listener.
package constraints

fun interface StateListener {
    fun onStateChanged(state: Any?)
}
