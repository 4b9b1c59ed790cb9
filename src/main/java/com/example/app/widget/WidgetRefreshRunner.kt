/*
 * Looks up the placed instances of the compact provider and the large provider. It hands each
 * non-empty ID set to the updater, along with one shared preferences store. Only the large call
 * passes isLarge = true. The compact set is always updated before the large one, and a provider
 * with no placed widgets gets no updater call.
 */
package com.example.app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

/**
 * 在应用进程内刷新已上架的行情小部件，供 WorkManager 与广播复用。
 */
internal object WidgetRefreshRunner {

    private const val TAG = "QuoteBoardWidget"

    fun refreshAll(context: Context, forceNetworkRefresh: Boolean) {
        // The manager, the preferences and the updater all get the application context rather than
        // the caller's, for example a receiver's context.
        val appContext = context.applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        // Both widget sizes read the same private preferences file, HomeWidgetPreferences.
        val widgetData = appContext.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)

        val compactIds = appWidgetManager.getAppWidgetIds(
            ComponentName(appContext, GrandMarketsWidgetProvider::class.java)
        )
        if (compactIds.isNotEmpty()) {
            GrandMarketsWidgetUpdater.updateWidgets(
                context = appContext,
                appWidgetManager = appWidgetManager,
                appWidgetIds = compactIds,
                widgetData = widgetData,
                forceNetworkRefresh = forceNetworkRefresh
            )
        }

        val largeIds = appWidgetManager.getAppWidgetIds(
            ComponentName(appContext, GrandMarketsWidgetLargeProvider::class.java)
        )
        if (largeIds.isNotEmpty()) {
            // The same forceNetworkRefresh value is passed to both calls, so the two sizes are
            // refreshed alike.
            GrandMarketsWidgetUpdater.updateWidgets(
                context = appContext,
                appWidgetManager = appWidgetManager,
                appWidgetIds = largeIds,
                widgetData = widgetData,
                isLarge = true,
                forceNetworkRefresh = forceNetworkRefresh
            )
        }
    }
}
