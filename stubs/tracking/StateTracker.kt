// Stand-in for WorkManager's constraint tracker: its current state.
package tracking

class StateTracker(@JvmField var state: Any?)
