/*
 * Data class holding a title, a nullable link, items and string lines.
 */
package com.example.app.widget

data class WidgetQuoteSnapshot(
    val title: String,
    val linkUrl: String?,
    val items: List<WidgetQuoteItem>,
    val widgetLines: List<String>
)
