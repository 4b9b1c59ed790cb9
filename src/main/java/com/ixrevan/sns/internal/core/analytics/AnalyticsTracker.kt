package com.ixrevan.sns.internal.core.analytics

/** Analytics of one screen shown for an id-doc-set type: opened, dismissed, controls clicked. */
internal class AnalyticsTracker(val screen: Screen, val idDocSetType: String) {

    fun track(screen: Screen, idDocSetType: String) =
        analytics().forScreen(screen, idDocSetType).opened().send()

    fun trackDismiss(screen: Screen, idDocSetType: String) =
        analytics().forScreen(screen, idDocSetType).event("screenDismissed").send()

    fun trackClick(screen: Screen, idDocSetType: String, control: Control) =
        screen.trackClick(control, idDocSetType)
}
