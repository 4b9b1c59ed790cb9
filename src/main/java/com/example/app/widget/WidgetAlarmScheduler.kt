/*
 * Schedules and cancels one repeating broadcast alarm for widget refreshes. Both calls rebuild the
 * same PendingIntent from a fixed request code, action and target, so cancel matches what schedule
 * set. Scheduling again replaces the existing alarm instead of adding a second one.
 */
package com.example.app.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock

/**
 * Repeating inexact alarm that broadcasts [WidgetRefreshReceiver.ACTION_REFRESH] every
 * [WidgetTimelineConfig.REFRESH_INTERVAL_MS], next to the periodic WorkManager task.
 */
object WidgetAlarmScheduler {
    private const val REQUEST_CODE = 7301

    fun schedule(context: Context) {
        // Without an alarm service nothing is scheduled, and no error is raised.
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
        val interval = WidgetTimelineConfig.REFRESH_INTERVAL_MS
        alarmManager.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + interval,
            interval,
            refreshIntent(context)
        )
    }

    fun cancel(context: Context) {
        // Cancelling when no alarm is set has no effect.
        context.getSystemService(AlarmManager::class.java)?.cancel(refreshIntent(context))
    }

    private fun refreshIntent(context: Context): PendingIntent {
        val intent = Intent(context, WidgetRefreshReceiver::class.java)
            .setAction(WidgetRefreshReceiver.ACTION_REFRESH)
        return PendingIntent.getBroadcast(
            context,
            REQUEST_CODE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
