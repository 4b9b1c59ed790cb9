/*
 * Encodes each event as a one-element JSON list and posts it to the tracking API under the session
 * id.
 */
package com.ixrevan.sns.internal.features.data.repository.analytics

import com.ixrevan.sns.internal.core.analytics.AnalyticsEvent
import com.ixrevan.sns.internal.core.network.SnsRetrofit
import kotlinx.serialization.ContextualSerializer
import okhttp3.RequestBody.Companion.toRequestBody

/** Sends each event to the tracking endpoint as a JSON list of one event, under the SDK's session id. */
internal class AnalyticsRepositoryImpl(
    private val api: EventTrackingApi,
    private val sessionId: String,
) : AnalyticsRepository {

    override suspend fun sendEvent(event: AnalyticsEvent) {
        val events = listOf(mapOf("name" to event.name, "payload" to event.payload))
        // Encoded through AnySerializer, so a name "open" with payload {a=1} gives
        // [{"name":"open","payload":{"a":1}}], and a null payload becomes JSON null.
        val body = SnsRetrofit.json.encodeToString(ContextualSerializer(Any::class), events)
        api.trackEvents(sessionId, body.toRequestBody(SnsRetrofit.jsonType))
    }
}
