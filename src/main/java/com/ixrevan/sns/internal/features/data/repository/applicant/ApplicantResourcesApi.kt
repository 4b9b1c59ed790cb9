/*
 * Declares Retrofit endpoints for applicant and applicant-action resources: multipart uploads of
 * an image plus a metadata part, image download, and deletion by numeric id.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.remote.ActionResourceResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.IdDocResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ApplicantResourcesApi {

    /**
     * Returns Response<IdDocResponse> rather than the body, so an HTTP error comes back as a value
     * to inspect instead of a thrown exception. A null idDocSetType drops the query parameter.
     */
    @Multipart
    @POST("/resources/applicants/{applicantId}/info/idDoc")
    suspend fun uploadIdDoc(
        @Path("applicantId") applicantId: String,
        @Part image: MultipartBody.Part,
        @Part("metadata") meta: RequestBody,
        @HeaderMap headers: Map<String, String>,
        @Query("idDocSetType") idDocSetType: String?
    ): Response<IdDocResponse>

    @DELETE("/resources/sdk/applicant/resources/{imageId}")
    suspend fun deleteApplicantImage(@Path("imageId") imageId: Int)

    /**
     * The raw ResponseBody is returned unconverted, so the caller must read and close it.
     */
    @GET("/resources/applicants/{applicantId}/resources/{imageId}")
    suspend fun getApplicantImage(
        @Path("applicantId") applicantId: String,
        @Path("imageId") imageId: Int
    ): Response<ResponseBody>

    /**
     * Same multipart shape as uploadIdDoc, but with no applicant id in the path and an
     * ActionResourceResponse reply.
     */
    @Multipart
    @POST("/resources/sdk/applicantAction/resources")
    suspend fun uploadActionResource(
        @Part image: MultipartBody.Part,
        @Part("metadata") meta: RequestBody,
        @HeaderMap headers: Map<String, String>,
        @Query("idDocSetType") idDocSetType: String?
    ): Response<ActionResourceResponse>

    @DELETE("/resources/sdk/applicantAction/resources/{resourceId}")
    suspend fun deleteActionResource(@Path("resourceId") imageId: Int)
}
