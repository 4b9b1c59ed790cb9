/*
 * Per-screen event helpers. Each call builds a new event from the screen and type it is given.
 * trackScreen and trackControl also merge this tracker's params into the payload and can add a
 * popup name.
 */
package com.ixrevan.sns.internal.core.analytics

/**
 * Analytics of one screen shown for an id-doc-set type (or other source): opened, dismissed,
 * controls clicked; [params] go with every screen and control event.
 */
internal class AnalyticsTracker(val screen: Screen, val idDocSetType: String, val params: Map<String, Any?>? = null) {

    fun track(screen: Screen, idDocSetType: String) =
        analytics().forScreen(screen, idDocSetType).opened().send()

    /**
     * Carries the same screen fields as an opened event; only the event name differs.
     */
    fun trackDismiss(screen: Screen, idDocSetType: String) =
        analytics().forScreen(screen, idDocSetType).event("screenDismissed").send()

    fun trackClick(screen: Screen, idDocSetType: String, control: Control) =
        screen.trackClick(control, idDocSetType)

    fun trackScreen(screen: Screen, idDocSetType: String, params: Map<String, Any?>, popup: Popup? = null) =
        analytics().forScreen(screen, idDocSetType).opened().payload(this.params.orEmpty() + params).popupOf(popup).send()

    fun trackControl(screen: Screen, idDocSetType: String, control: Control, params: Map<String, Any?>, popup: Popup? = null) =
        analytics().forScreen(screen, idDocSetType).clicked(control).payload(this.params.orEmpty() + params).popupOf(popup).send()

    /**
     * Adds a popup key only when a popup is given.
     */
    private fun AnalyticsEventBuilder.popupOf(popup: Popup?) = if (popup == null) this else payload(mapOf("popup" to popup.name))
}
