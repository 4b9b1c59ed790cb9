/*
 * Reuses the base provider's update flow and only switches it to the large layout.
 */
package com.example.app.widget

/**
 * Large quote widget: four rows, each with its time.
 */
class GrandMarketsWidgetLargeProvider : GrandMarketsWidgetProvider() {
    override val isLarge: Boolean = true
}
