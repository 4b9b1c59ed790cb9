// Stand-in for WorkManager's WorkGenerationalId.
package model

data class WorkId(val id: String)
