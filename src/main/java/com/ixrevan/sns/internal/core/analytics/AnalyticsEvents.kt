/*
 * Small adapters over the builder and the manager: one makes a screen-opened builder, the other
 * forwards a built event to AnalyticsManager's queue.
 */
package com.ixrevan.sns.internal.core.analytics

internal object ScreenEventFactory {

    /** The opened event of [screen] for the id-doc-set [type]. */
    fun create(builder: AnalyticsEventBuilder, screen: Screen, type: String): AnalyticsEventBuilder =
        builder.forScreen(screen, type).opened()
}

/** Sends built events through the SDK's analytics queue. */
internal object AnalyticsEventSender {

    fun send(event: AnalyticsEvent) {
        // Only enqueues the event; delivery happens later on the manager's worker.
        AnalyticsManager.send(event)
    }
}
