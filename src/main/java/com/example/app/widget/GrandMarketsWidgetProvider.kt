/*
 * Answers the widget system's broadcasts. An update draws every widget of this provider from the
 * home-widget preferences, and enabling or disabling the widget switches periodic refreshing on or
 * off.
 */
package com.example.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

/**
 * Compact quote widget: five rows without time.
 */
open class GrandMarketsWidgetProvider : AppWidgetProvider() {
    /**
     * Subclasses override this to choose the large layout, and the value goes unchanged to the
     * updater.
     */
    protected open val isLarge: Boolean = false

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // No network refresh is forced here, so an update draws only from stored data.
        GrandMarketsWidgetUpdater.updateWidgets(
            context = context,
            appWidgetManager = appWidgetManager,
            appWidgetIds = appWidgetIds,
            widgetData = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE),
            isLarge = isLarge
        )
        // Runs after drawing on every update, so each update also rechecks the refresh schedule.
        WidgetRefreshScheduler.ensureScheduledIfNeeded(context)
    }

    override fun onEnabled(context: Context) {
        WidgetRefreshScheduler.onWidgetEnabled(context)
    }

    override fun onDisabled(context: Context) {
        WidgetRefreshScheduler.onWidgetDisabled(context)
    }
}
