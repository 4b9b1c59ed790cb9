/*
 * Keeps background refresh alive while at least one compact or large widget is placed. schedule
 * starts a unique periodic WorkManager job and the alarm scheduler, and cancel stops both, along
 * with any pending one-time job. An immediate refresh queues a one-time worker and also refreshes
 * at once on the calling thread.
 */
package com.example.app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * 管理桌面行情小部件的后台刷新。
 *
 * 使用周期性的 WorkManager 任务，并同时交由 WidgetAlarmScheduler 调度闹钟。
 */
object WidgetRefreshScheduler {
    /**
     * The periodic job and the one-time job use separate unique names, so replacing one never
     * cancels the other.
     */
    private const val WORK_NAME = "grand_markets_widget_refresh"
    private const val WORK_NAME_ONCE = "grand_markets_widget_refresh_once"

    fun schedule(context: Context) {
        val appContext = context.applicationContext
        scheduleWorkManager(appContext)
        WidgetAlarmScheduler.schedule(context)
    }

    fun cancel(context: Context) {
        val appContext = context.applicationContext
        WorkManager.getInstance(appContext).cancelUniqueWork(WORK_NAME)
        // Also drops a queued one-time refresh, so no update runs after the last widget is gone.
        WorkManager.getInstance(appContext).cancelUniqueWork(WORK_NAME_ONCE)
        WidgetAlarmScheduler.cancel(context)
    }

    fun onWidgetEnabled(context: Context) {
        // When a widget is first placed, refresh is scheduled and an update is triggered right
        // away.
        ensureScheduledIfNeeded(context, triggerNow = true)
    }

    fun onWidgetDisabled(context: Context) {
        // Cancels only when neither provider has instances, so removing one size keeps refresh
        // running for the other.
        if (!hasActiveWidgets(context)) {
            cancel(context)
        }
    }

    fun ensureScheduledIfNeeded(context: Context, triggerNow: Boolean = false) {
        if (hasActiveWidgets(context)) {
            schedule(context)
            if (triggerNow) {
                // Reached only after scheduling succeeds and only when widgets exist.
                triggerImmediateRefresh(context)
            }
        }
    }

    fun triggerImmediateRefresh(context: Context) {
        val appContext = context.applicationContext
        val request = OneTimeWorkRequestBuilder<WidgetRefreshWorker>().build()
        // REPLACE cancels any still-queued one-time job, so rapid triggers collapse into the
        // latest request. Right after enqueueing, refreshAll also runs on the calling thread
        // rather than in the worker.
        WorkManager
            .getInstance(appContext)
            .enqueueUniqueWork(WORK_NAME_ONCE, ExistingWorkPolicy.REPLACE, request)
        // 除排队的单次 Worker 外，也直接在进程内刷新一次。
        WidgetRefreshRunner.refreshAll(appContext, forceNetworkRefresh = true)
    }

    fun hasActiveWidgets(context: Context): Boolean {
        val manager = AppWidgetManager.getInstance(context)
        val compactIds = manager.getAppWidgetIds(
            ComponentName(context, GrandMarketsWidgetProvider::class.java)
        )
        val largeIds = manager.getAppWidgetIds(
            ComponentName(context, GrandMarketsWidgetLargeProvider::class.java)
        )
        // True if either size has at least one placed instance.
        return compactIds.isNotEmpty() || largeIds.isNotEmpty()
    }

    private fun scheduleWorkManager(appContext: Context) {
        // The period comes from the shared config: 15 minutes, which is also WorkManager's minimum
        // periodic interval.
        val request = PeriodicWorkRequestBuilder<WidgetRefreshWorker>(
            WidgetTimelineConfig.REFRESH_INTERVAL_MINUTES,
            TimeUnit.MINUTES
        ).build()

        // REPLACE swaps in a fresh request on each schedule call, so every call restarts the
        // period.
        WorkManager
            .getInstance(appContext)
            .enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.REPLACE,
                request
            )
    }
}
