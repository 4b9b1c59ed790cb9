/*
 * Declares the Retrofit endpoints for the applicant and applicant-action flows: applicant data,
 * questionnaires, agreements, NFC, identifier confirmation codes, eKYC, e-signature, location,
 * video ident and pending status. Each method is a suspend call that returns the decoded body type
 * rather than a Response wrapper. Under Retrofit's coroutine support, a non-2xx reply is therefore
 * thrown as an HttpException instead of being returned. Routes under /resources/sdk/... carry no
 * applicant id in the path, while /resources/applicants/{applicantId}/... routes take it as a path
 * parameter. Several operations exist in both an applicant form and an applicantAction form.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.ApplicantActionRequest
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataForm
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.AvailableLanguagesResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.CommonResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.GpsAddressRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierCodeRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.NfcRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantStatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerificationResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignProvideDataRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.data.AgreementRequest
import com.ixrevan.sns.internal.features.data.repository.applicant.data.AgreementResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ApplicantApi {

    /**
     * Both getters decode into ApplicantDataResponse and differ only in path: one reads the
     * applicant and the other the applicant action.
     */
    @GET("/resources/sdk/applicant/applicantData")
    suspend fun getApplicantData(): ApplicantDataResponse

    @GET("/resources/sdk/applicantAction/applicantData")
    suspend fun getApplicantActionData(): ApplicantDataResponse

    @PATCH("/resources/applicantActions")
    suspend fun updateApplicantAction(@Body data: ApplicantActionRequest): QuestionnaireResponse

    /**
     * The declared return type Any hands back the converter's untyped result, so callers cannot
     * rely on a specific shape.
     */
    @PUT("/resources/sdk/applicant/proofOfResidence/gps/address")
    suspend fun updateGpsAddress(@Body data: GpsAddressRequest): Any

    /**
     * The id fills the segment after the literal "-;id=" prefix. Retrofit URL-encodes it because
     * the Path is not marked encoded.
     */
    @GET("/resources/questionnaires/-;id={questionnaireId}/one")
    suspend fun getQuestionnaire(@Path("questionnaireId") questionnaireId: String): QuestionnaireResponse

    @POST("/resources/sdk/applicant/questionnaires")
    suspend fun submitQuestionnaire(@Body data: QuestionnaireRequest): QuestionnaireResponse

    @PUT("/resources/sdk/applicantAction/applicantData")
    suspend fun updateActionApplicantData(@Body applicantDataForm: ApplicantDataForm): CommonResponse

    @POST("/resources/sdk/applicant/nfc")
    suspend fun submitNfc(@Body data: NfcRequest): CommonResponse

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's own path,
     * whereas slash-prefixed routes resolve from the host root. The two styles only reach the same
     * place when the base URL has no path.
     */
    @POST("resources/sdk/applicant/agreement")
    suspend fun submitAgreements(@Body agreements: AgreementRequest): AgreementResponse

    /**
     * Shares the applicantActions/{actionId}/identifierConfirmation path root with
     * verifyActionIdentifierConfirmation, which takes the verification id and code separately.
     */
    @POST("resources/applicantActions/{actionId}/identifierConfirmation/-/request")
    suspend fun requestIdentifierConfirmationCode(
        @Path("actionId") actionId: String,
        @Body requestCode: IdentifierCodeRequest
    ): IdentifierVerificationResponse

    /**
     * The e-sign calls, including initESign below, share one path root and the
     * ESignSubmissionResponse type, differing only by last segment and request body.
     */
    @POST("/resources/applicants/{applicantId}/esign/confirm")
    suspend fun confirmESign(
        @Path("applicantId") applicantId: String,
        @Body request: ESignConfirmRequest
    ): ESignSubmissionResponse

    @POST("/resources/applicants/{applicantId}/esign/request")
    suspend fun requestESign(
        @Path("applicantId") applicantId: String,
        @Body request: ESignRequest
    ): ESignSubmissionResponse

    @POST("/resources/applicants/{applicantId}/esign/provideData")
    suspend fun provideESignData(
        @Path("applicantId") applicantId: String,
        @Body request: ESignProvideDataRequest
    ): ESignSubmissionResponse

    @POST("resources/applicantActions/{actionId}/agreements")
    suspend fun submitActionAgreements(
        @Path("actionId") actionId: String,
        @Body agreements: AgreementRequest
    ): AgreementResponse

    @POST("resources/applicants/{applicantId}/ekyc/confirm/{confirmationId}")
    suspend fun confirmEkyc(
        @Path("applicantId") applicantId: String,
        @Path("confirmationId") confirmationId: String,
        @Body data: EkycConfirmRequest
    ): EkycResponse

    /**
     * idDocSetType is sent as a query parameter, and because it is non-null it is always present
     * in the URL.
     */
    @POST("resources/applicants/{applicantId}/ekyc/submit")
    suspend fun submitEkyc(
        @Path("applicantId") applicantId: String,
        @Query("idDocSetType") idDocSetType: String,
        @Body data: EkycSubmitRequest
    ): EkycResponse

    /**
     * The code goes into the query string rather than a body, so it is part of the request URL.
     */
    @POST("resources/applicants/{applicantId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyIdentifierConfirmation(
        @Path("applicantId") applicantId: String,
        @Path("verificationId") verificationId: String,
        @Query("code") code: String
    ): IdentifierVerificationResponse

    @GET("/resources/sdk/poaStepSettings/{poaStepSettingId}")
    suspend fun getPoaStepSettings(@Path("poaStepSettingId") poaStepSettingId: String): ApplicantStatusResponse

    /**
     * Takes a raw RequestBody and returns Map<String, Any>, so both the outgoing encoding and the
     * reading of the reply are left to the caller.
     */
    @POST("/resources/applicants/{applicantId}/info/location")
    suspend fun submitLocation(
        @Path("applicantId") applicantId: String,
        @Body data: RequestBody
    ): Map<String, Any>

    @POST("/resources/applicants/info/location/skip")
    suspend fun skipLocation(): CommonResponse

    /**
     * The PATCH body is prebuilt by the caller, so this interface imposes no structure on it.
     */
    @PATCH("resources/applicants")
    suspend fun updateApplicantAndLanguage(@Body applicantAndLanguage: RequestBody): CommonResponse

    @GET("resources/sdk/videoIdent/availableLanguages")
    suspend fun getVideoIdentLanguages(): AvailableLanguagesResponse

    @PUT("/resources/sdk/applicant/applicantData")
    suspend fun updateApplicantData(@Body applicantDataForm: ApplicantDataForm): CommonResponse

    @POST("resources/applicants/{applicantId}/identifierConfirmation/-/request")
    suspend fun requestApplicantIdentifierConfirmationCode(
        @Path("applicantId") applicantId: String,
        @Body data: IdentifierCodeRequest
    ): IdentifierVerificationResponse

    /**
     * Whatever is passed as applicantId is substituted into the {actionId} segment of the path.
     */
    @POST("resources/applicantActions/{actionId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyActionIdentifierConfirmation(
        @Path("actionId") applicantId: String,
        @Path("verificationId") verificationId: String,
        @Query("code") code: String
    ): IdentifierVerificationResponse

    @POST("resources/applicants/{applicantId}/ekyc/skip")
    suspend fun skipEkyc(@Path("applicantId") applicantId: String): EkycSkipResponse

    @POST("/resources/sdk/videoIdent/apply")
    suspend fun applyVideoIdent(): VideoIdentResponse

    @POST("/resources/applicants/{applicantId}/esign/init")
    suspend fun initESign(@Path("applicantId") applicantId: String): ESignSubmissionResponse

    @POST("/resources/sdk/videoIdent/confirm")
    suspend fun confirmVideoIdent(): CommonResponse

    /**
     * The pending-status call exists twice: this one names the applicant in the path, while
     * setApplicantActionPending below uses the sdk applicantAction route with no id.
     */
    @POST("/resources/applicants/{applicantId}/status/pending")
    suspend fun setApplicantPending(@Path("applicantId") applicantId: String): CommonResponse

    @POST("/resources/sdk/applicantAction/status/pending")
    suspend fun setApplicantActionPending(): CommonResponse
}
