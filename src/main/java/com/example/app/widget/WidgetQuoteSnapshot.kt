package com.example.app.widget

/**
 * linkUrl is nullable, so a snapshot may carry no link at all.
 */
internal data class WidgetQuoteSnapshot(
    val title: String,
    val linkUrl: String?,
    val items: List<WidgetQuoteItem>,
    val widgetLines: List<String>
)
