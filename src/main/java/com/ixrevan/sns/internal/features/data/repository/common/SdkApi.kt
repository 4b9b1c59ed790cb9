/*
 * Declares the Retrofit HTTP endpoints the SDK uses for setup, feature flags, localized texts,
 * applicant state and agreements. Retrofit generates the implementation, and each suspend method
 * decodes the response body into its declared return type.
 */
package com.ixrevan.sns.internal.features.data.repository.common

import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementItem
import com.ixrevan.sns.internal.features.data.model.common.remote.InitResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantActionResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse
import com.ixrevan.sns.internal.ff.model.FeatureFlag
import com.ixrevan.sns.internal.ff.model.FeatureFlagsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SdkApi {

    /**
     * The init config travels as the JSON body, and the language goes as the lang query parameter.
     */
    @POST("/resources/sdkIntegrations/msdkInit")
    public suspend fun initSdk(
        @Body conf: SNSInitConfig,
        @Query("lang") language: String
    ): InitResponse

    /**
     * The result map's string keys come straight from the response JSON object.
     */
    @POST("/resources/featureFlags/msdk")
    public suspend fun getFeatureFlags(
        @Body requestedFlags: FeatureFlagsRequest
    ): Map<String, FeatureFlag>

    /**
     * Unlike initSdk, no config body is sent; only the language is passed.
     */
    @POST("/resources/sdkIntegrations/msdkReinit")
    public suspend fun reinitSdk(
        @Query("lang") language: String
    ): InitResponse

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path instead of
     * the host root.
     */
    @GET("resources/sdkIntegrations/-/clientIntegrationSettings")
    public suspend fun getClientIntegrationSettings(): Map<String, Any>

    @GET("/resources/msdk/i18n")
    public suspend fun getI18nMessages(
        @Query("lang") language: String
    ): Map<String, Any>

    @GET("/resources/sdk/applicantAction/withIdDocsStatus")
    public suspend fun getApplicantActionWithIdDocsStatus(): ApplicantActionResponse

    @GET("/resources/sdk/applicant/withIdDocsStatus")
    public suspend fun getApplicantWithIdDocsStatus(): ApplicantResponse

    /**
     * Returning Response lets callers read the HTTP status themselves, while the other methods
     * throw on non-2xx replies.
     */
    @GET("/resources/sdk/state/restriction")
    public suspend fun getRestrictions(): Response<RestrictionResponse>

    @GET("/resources/sdkIntegrations/agreements")
    public suspend fun getAgreements(): List<AgreementItem>

}
