/*
 * Declares the sink that sends one analytics event at a time.
 */
package com.ixrevan.sns.internal.features.data.repository.analytics

import com.ixrevan.sns.internal.core.analytics.AnalyticsEvent

internal interface AnalyticsRepository {
    suspend fun sendEvent(event: AnalyticsEvent)
}
