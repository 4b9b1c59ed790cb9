/*
 * WorkManager entry point that runs a forced network refresh of all placed widgets synchronously.
 * It then reports success, so no retry is requested.
 */
package com.example.app.widget

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class WidgetRefreshWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    override fun doWork(): Result {
        WidgetRefreshRunner.refreshAll(applicationContext, forceNetworkRefresh = true)
        return Result.success()
    }
}
