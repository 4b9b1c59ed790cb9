// Stand-in for datatransport's shortened WorkInitializer: the event store (b) and work scheduler (c).
package app.dispatch

import x6.j_2

class i_2(@JvmField val b: Any?, @JvmField val c: Scheduler) {
    fun interface Scheduler {
        fun a(context: j_2, attemptNumber: Int, force: Boolean)
    }
}
