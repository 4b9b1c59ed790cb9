/*
 * Sends a batch of tracked events to the server as a Retrofit suspend call tagged with a session
 * header.
 */
package com.ixrevan.sns.internal.features.data.repository.analytics

import com.ixrevan.sns.internal.features.data.model.common.remote.CommonResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface EventTrackingApi {

    /**
     * The caller builds the RequestBody, so its encoding and media type are decided outside this
     * interface.
     */
    @POST("/resources/tracking/trackEventsComp")
    suspend fun trackEvents(
        @Header("X-Session-Id") sessionId: String,
        @Body encryptedEventsList: RequestBody
    ): CommonResponse
}
