/*
 * One refresh period, given both in minutes and in milliseconds.
 */
package com.example.app.widget

internal object WidgetTimelineConfig {
    const val REFRESH_INTERVAL_MINUTES = 15L
    /**
     * 15 × 60 × 1000 = 900000 ms. Keep this equal to the minutes value.
     */
    const val REFRESH_INTERVAL_MS = 15L * 60L * 1_000L
}
