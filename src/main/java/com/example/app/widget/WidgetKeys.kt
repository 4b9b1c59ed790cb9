/*
 * These are the SharedPreferences key names for the widget title, link, newline-joined line list
 * and update time in milliseconds.
 */
package com.example.app.widget

object WidgetKeys {
    const val title = "gm_home_widget_title"
    const val linkUrl = "gm_home_widget_link_url"
    const val widgetList = "gm_home_widget_widget_list"
    const val updatedAtMs = "gm_home_widget_updated_at_ms"
}
