/*
 * Fills a widget's RemoteViews rows from quote items. bind pairs each slot with the item at the
 * same index, hides slots that have no item, and gives each shown row a click intent when its link
 * resolves. bindItem writes the texts; the medium layout also shows time with white change text on
 * a pill background, while the small layout colors the change text.
 */
package com.example.app.widget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

object WidgetQuoteRowBinder {
    fun bind(
        context: Context,
        views: RemoteViews,
        items: List<WidgetQuoteItem>,
        slots: List<QuoteRowSlot>,
        isMedium: Boolean,
        appWidgetId: Int
    ) {
        // The limits of 4 and 5 match the sizes of WidgetQuoteRowSlots.medium and small.
        val displayItems = items.take(if (isMedium) 4 else 5)
        slots.forEachIndexed { index, slot ->
            if (index < displayItems.size) {
                bindItem(views, slot, displayItems[index], isMedium)
                views.setViewVisibility(slot.container, View.VISIBLE)
                // Rows whose link does not resolve get no click intent set here.
                displayItems[index].resolveLinkUrl()?.let { linkUrl ->
                    // Request code unique per widget and row.
                    views.setOnClickPendingIntent(
                        slot.container,
                        WidgetDeepLinkIntents.activityPendingIntent(
                            context,
                            Uri.parse(linkUrl),
                            appWidgetId * 100 + index
                        )
                    )
                }
            } else {
                // Unused slots are hidden rather than shown empty.
                views.setViewVisibility(slot.container, View.GONE)
            }
        }
    }

    private fun bindItem(views: RemoteViews, slot: QuoteRowSlot, item: WidgetQuoteItem, isMedium: Boolean) {
        views.setTextViewText(slot.symbol, item.symbol)
        views.setTextViewText(slot.name, item.name)
        views.setTextViewText(slot.price, item.priceText)
        views.setTextViewText(slot.change, item.changeText.ifEmpty { "—" })
        if (isMedium) {
            views.setTextViewText(slot.time, item.timeText.ifEmpty { "" })
            views.setTextColor(slot.change, Color.WHITE)
            // RemoteViews calls setBackgroundResource on the change view with the pill drawable
            // for this item.
            views.setInt(slot.change, "setBackgroundResource", item.changePillBackgroundRes())
        } else {
            views.setTextColor(slot.change, item.changeColor)
        }
    }
}
