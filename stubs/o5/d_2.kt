// Stand-ins for WorkManager's SystemJobScheduler helpers on the platform JobScheduler: the app's
// scheduler (a_2.b), its pending jobs (d_2.b) and cancel by id (d_2.a).
package o5

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context

object d_2 {
    @JvmField val f = "SystemJobScheduler"

    /**
     * WorkManager also filters to SystemJobService jobs and catches failures.
     */
    @JvmStatic fun b(context: Context, scheduler: JobScheduler?): List<JobInfo>? = scheduler?.allPendingJobs

    @JvmStatic fun a(scheduler: JobScheduler?, id: Int) { scheduler?.cancel(id) }
}

object a_2 {
    @JvmStatic fun b(context: Context): JobScheduler = context.getSystemService(JobScheduler::class.java)!!
}
