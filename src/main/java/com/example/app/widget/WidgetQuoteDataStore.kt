/*
 * Reads and writes the widget's quote snapshot in SharedPreferences and decides whether recently
 * written data may be used as-is. load rebuilds a WidgetQuoteSnapshot from the title, link and
 * newline-separated line list, returning null when none of those three keys exists. save writes
 * the same keys to the "HomeWidgetPreferences" file. shouldUseCachedFlutterData combines per-item
 * validity with the age of the stored update timestamp.
 */
package com.example.app.widget

import android.content.Context
import android.content.SharedPreferences

object WidgetQuoteDataStore {

    /** Flutter 写入数据后仍视为有效的宽限期 */
    private const val APP_SYNC_GRACE_PERIOD_MS = 120_000L

    fun load(widgetData: SharedPreferences): WidgetQuoteSnapshot? {
        if (!widgetData.contains(WidgetKeys.title) &&
            !widgetData.contains(WidgetKeys.linkUrl) &&
            !widgetData.contains(WidgetKeys.widgetList)
        ) {
            return null
        }
        val title = widgetData.getString(WidgetKeys.title, null).orEmpty()
        val link = widgetData.getString(WidgetKeys.linkUrl, null).orEmpty()
        val widgetLines = loadWidgetLines(widgetData)
        val widgetRaw = widgetLines.joinToString("\n")
        val items = WidgetQuoteItem.parseList(widgetRaw)
        // An empty stored link becomes null in the snapshot.
        return WidgetQuoteSnapshot(title, link.takeIf { it.isNotEmpty() }, items, widgetLines)
    }

    fun save(
        context: Context,
        title: String,
        linkUrl: String?,
        widgetLines: List<String>,
    ) {
        val prefs = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
        prefs.edit()
            .putString(WidgetKeys.title, title)
            .putString(WidgetKeys.linkUrl, linkUrl)
            .putString(WidgetKeys.widgetList, widgetLines.joinToString("\n"))
            .apply()
    }

    fun shouldUseCachedFlutterData(widgetData: SharedPreferences, items: List<WidgetQuoteItem>): Boolean {
        if (items.any { !it.hasValidFlutterQuoteData }) return false
        val updatedAt = readUpdatedAtMs(widgetData) ?: return false
        // A future timestamp gives a negative age and is rejected. For example, data written 90000
        // ms ago passes, while data written 120000 ms ago does not.
        val age = System.currentTimeMillis() - updatedAt
        // 仅在宽限期内使用 Flutter 写入的缓存
        return age in 0 until APP_SYNC_GRACE_PERIOD_MS
    }

    private fun readUpdatedAtMs(widgetData: SharedPreferences): Long? {
        if (!widgetData.contains(WidgetKeys.updatedAtMs)) return null
        // The timestamp may be stored as a Long, an Int or a String, and each type is tried in
        // turn. Zero or negative Long and Int values count as absent.
        return try {
            widgetData.getLong(WidgetKeys.updatedAtMs, 0L).takeIf { it > 0L }
        } catch (_: ClassCastException) {
            try {
                widgetData.getInt(WidgetKeys.updatedAtMs, 0).toLong().takeIf { it > 0L }
            } catch (_: ClassCastException) {
                widgetData.getString(WidgetKeys.updatedAtMs, null)?.toLongOrNull()
            }
        }
    }

    private fun loadWidgetLines(widgetData: SharedPreferences): List<String> {
        val raw = widgetData.getString(WidgetKeys.widgetList, null) ?: return emptyList()
        if (raw.isBlank()) return emptyList()
        // A value starting with "[" yields no lines at all instead of being split.
        if (raw.startsWith("[")) return emptyList()
        // Lines are trimmed and blank ones dropped, so "a\n\n b " gives ["a", "b"].
        return raw.split('\n').map { it.trim() }.filter { it.isNotEmpty() }
    }
}
