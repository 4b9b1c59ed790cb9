/*
 * Builds RemoteViews for every widget id from a stored quote snapshot and pushes them to the
 * widget manager. The snapshot comes from the store, and may be replaced by a network refresh that
 * is saved back before drawing. Each widget gets a header time, an empty-state view, a title deep
 * link, a refresh button that broadcasts to the refresh receiver, and quote rows bound into the
 * slots for its size.
 */
package com.example.app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.grandmarkets.R

/**
 * Renders both widget sizes from the "HomeWidgetPreferences" store, refreshing it from the
 * network first when asked and the app's own data is not fresh.
 */
internal object GrandMarketsWidgetUpdater {

    fun updateWidgets(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences,
        isLarge: Boolean = false,
        forceNetworkRefresh: Boolean = false
    ) {
        val cached = WidgetQuoteDataStore.load(widgetData)
        // A fetch happens only when the caller forces it, a cached snapshot exists to refresh, and
        // the store judges the app's own data unfit. In every other case the cache is drawn as it
        // is, and it may be null.
        val snapshot = if (forceNetworkRefresh && cached != null &&
            !WidgetQuoteDataStore.shouldUseCachedFlutterData(widgetData, cached.items)
        ) {
            // A failed or unconfigured fetch returns null and the cached lines stay.
            WidgetQuoteNetworkService(context).refreshFavoriteQuotes(cached)?.also { fresh ->
                WidgetQuoteDataStore.save(context, fresh.title, fresh.linkUrl, fresh.widgetLines)
            } ?: cached
        } else {
            cached
        }
        // Each id gets its own views, because the pending intents inside carry that id.
        appWidgetIds.forEach { appWidgetId ->
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, appWidgetId, snapshot, isLarge))
        }
    }

    private fun buildViews(
        context: Context,
        appWidgetId: Int,
        snapshot: WidgetQuoteSnapshot?,
        isLarge: Boolean
    ): RemoteViews {
        val layout = if (isLarge) R.layout.grand_markets_widget_large else R.layout.grand_markets_widget
        val views = RemoteViews(context.packageName, layout)
        // A null snapshot is drawn as an empty list, so the empty view shows and the header gets
        // no items.
        val items = snapshot?.items.orEmpty()
        views.setTextViewText(R.id.widget_header_time, WidgetHeaderTimeText.nearestToLocalNow(items))
        views.setViewVisibility(R.id.widget_empty, if (items.isEmpty()) View.VISIBLE else View.GONE)
        val headerLink = snapshot?.linkUrl?.let { Uri.parse(it) }
        views.setOnClickPendingIntent(
            R.id.widget_title,
            WidgetDeepLinkIntents.activityPendingIntent(context, headerLink, appWidgetId * 100 + 99)
        )
        val refresh = Intent(context, WidgetRefreshReceiver::class.java)
            .setAction(WidgetRefreshReceiver.ACTION_REFRESH)
        views.setOnClickPendingIntent(
            R.id.widget_refresh,
            PendingIntent.getBroadcast(
                context,
                appWidgetId,
                refresh,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        // Large widgets use the medium slot set and small ones the small set. isMedium follows the
        // same flag.
        WidgetQuoteRowBinder.bind(
            context,
            views,
            items,
            if (isLarge) WidgetQuoteRowSlots.medium else WidgetQuoteRowSlots.small,
            isMedium = isLarge,
            appWidgetId = appWidgetId
        )
        return views
    }
}
