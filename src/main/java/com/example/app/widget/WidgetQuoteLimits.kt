package com.example.app.widget

object WidgetQuoteLimits {
    /** Max quotes stored for the widget */
    const val maxStoredCount = 10
    /** Visible rows for the medium quote widget */
    const val displayCountMedium = 4
    /** Visible rows for the small quote widget */
    const val displayCountSmall = 5
}
