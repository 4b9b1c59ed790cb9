// Stand-in for WorkManager's shortened job runner: counts the runs of a job handle.
package u5

import m5.j_2

object b_2 {
    @JvmStatic fun a(job: j_2) { job.calls++ }
}
