/*
 * Drives three Retrofit interfaces against the test's SDK server and checks both sides of each
 * call: the request the server recorded and the reply parsed into models. Each test takes the
 * recorded requests in call order, so a call whose request is not inspected must still be taken to
 * keep later takes aligned. Failures are checked both as Response values and as thrown
 * HttpException.
 */
package com.ixrevan.sns.internal.features.data.repository

import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.internal.core.network.SnsRetrofit
import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement
import com.ixrevan.sns.internal.features.data.repository.analytics.EventTrackingApi
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantResourcesApi
import com.ixrevan.sns.internal.features.data.repository.applicant.data.AgreementRequest
import com.ixrevan.sns.internal.features.data.repository.common.SdkApi
import com.ixrevan.sns.internal.ff.model.FeatureFlag
import com.ixrevan.sns.internal.ff.model.FeatureFlagsRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import server.sns.SdkServer

/** Each call reaches the SDK server as declared, and its reply parses into the models. */
@RunWith(RobolectricTestRunner::class) // keeps android.os.Build, which coroutines probe, in the sandbox
class SdkServerApiTest {

    private val server = SdkServer()
    /**
     * Retrofit needs the base URL to end in a slash; relative interface paths are then appended
     * after api/.
     */
    private val retrofit = SnsRetrofit.create(server.url + "api/")

    @After
    fun tearDown() = server.close()

    @Test
    fun sdkApiCallsAndReplies() = runBlocking {
        val api = retrofit.create(SdkApi::class.java)
        // The config goes out as its strings map and the language as the lang query parameter.
        val init = api.initSdk(SNSInitConfig(mapOf("sns_title" to "Hi")), "de")
        server.takeRequest().run {
            assertEquals("POST /resources/sdkIntegrations/msdkInit de", "$method $path ${query["lang"]}")
            assertEquals("""{"strings":{"sns_title":"Hi"}}""", text)
        }
        assertEquals("de", init.locale)
        // Flag names are posted as a flags list and answered as a map from name to FeatureFlag.
        assertEquals(mapOf("fingerprint" to FeatureFlag(true), "other" to FeatureFlag(false)),
            api.getFeatureFlags(FeatureFlagsRequest(listOf("fingerprint", "other"))))
        assertEquals("""{"flags":["fingerprint","other"]}""", server.takeRequest().text)
        // A slashless path stays under the base URL's path; a rooted one leaves it.
        assertEquals("/api/", api.getClientIntegrationSettings()["apiPath"])
        assertEquals("/api/resources/sdkIntegrations/-/clientIntegrationSettings", server.takeRequest().path)
        assertEquals("Weiter", api.getI18nMessages("de")["sns_general_continue"])
        assertEquals(listOf("privacy", "terms"), api.getAgreements().map { it.id })
        // Takes the requests of the i18n and agreements calls, whose replies were already checked.
        server.takeRequest(); server.takeRequest()
        // Response<T> keeps a failure readable; a plain body type throws.
        val restriction = api.getRestrictions()
        // getRestrictions returns Response, so the 404 arrives as a value with a null body and the
        // message in errorBody.
        assertEquals(404, restriction.code())
        assertNull(restriction.body())
        assertEquals(true, restriction.errorBody()!!.string().contains("No restriction"))
        // The server has no messages for xx; getI18nMessages returns a plain map, so the 404 is
        // thrown as HttpException and runCatching holds it.
        assertEquals(404, runCatching { api.getI18nMessages("xx") }.exceptionOrNull().let { (it as HttpException).code() })
    }

    @Test
    fun applicantApiPathsQueriesAndBodies() = runBlocking {
        val api = retrofit.create(ApplicantApi::class.java)
        val agreement = Agreement(type = "privacy", recordIds = listOf("r1"))
        // The agreements are posted under applicantAgreements, and the reply's agreement equals
        // the one sent.
        assertEquals(agreement, api.submitAgreements(AgreementRequest(listOf(agreement))).agreement)
        server.takeRequest().run {
            assertEquals("POST /api/resources/sdk/applicant/agreement", "$method $path")
            assertEquals("""{"applicantAgreements":[{"type":"privacy","recordIds":["r1"]}]}""", text)
        }
        assertNull(api.submitActionAgreements("act1", AgreementRequest(emptyList())).agreement)
        assertEquals("/api/resources/applicantActions/act1/agreements", server.takeRequest().path)
        assertEquals("q 1", api.getQuestionnaire("q 1").id)
        // The id travels as a matrix parameter on a rooted path with its space percent-encoded,
        // and the reply's id comes back decoded.
        assertEquals("/resources/questionnaires/-;id=q%201/one", server.takeRequest().path)
        // The applicant id fills {actionId}; the code goes in the query.
        val verified = api.verifyActionIdentifierConfirmation("65a1c0de5f1a", "v7", "246810")
        server.takeRequest().run {
            assertEquals("/api/resources/applicantActions/65a1c0de5f1a/identifierConfirmation/v7/verify", path)
            assertEquals(mapOf("code" to "246810"), query)
            // Only the query carries the code; the request body is empty.
            assertEquals(0, body.size)
        }
        assertEquals("v7" to "verified", verified.id to verified.status)
        // The server knows no applicant nobody and answers 404, thrown because the return type is
        // the plain body.
        val failed = runCatching { api.setApplicantPending("nobody") }.exceptionOrNull() as HttpException
        assertEquals(404, failed.code())
    }

    @Test
    fun resourcesAndTrackingApis() = runBlocking {
        val api = retrofit.create(ApplicantResourcesApi::class.java)
        val image = MultipartBody.Part.createFormData("content", "front.jpg", byteArrayOf(1, 2, 3).toRequestBody())
        val meta = """{"idDocType":"PASSPORT","country":"DEU"}""".toRequestBody("application/json".toMediaType())
        // The header map becomes real request headers, and with the last argument null the query
        // stays empty.
        val uploaded = api.uploadIdDoc("65a1c0de5f1a", image, meta, mapOf("X-Return-Doc-Warnings" to "true"), null)
        server.takeRequest().run {
            assertEquals("POST /resources/applicants/65a1c0de5f1a/info/idDoc", "$method $path")
            assertEquals(emptyMap<String, String>(), query)
            assertEquals("true", header("X-Return-Doc-Warnings"))
        }
        // uploadIdDoc returns Response, so the body is unwrapped; its type and country match the
        // metadata part.
        val doc = uploaded.body()!!
        assertEquals("PASSPORT" to "DEU", doc.idDocType to doc.country)
        assertEquals(listOf<Byte>(1, 2, 3), api.getApplicantImage("65a1c0de5f1a", doc.imageId!!).body()!!.bytes().toList())
        api.deleteApplicantImage(doc.imageId!!)
        // After deletion the Response-returning image call reports 404 as a code, while a second
        // delete throws it.
        assertEquals(404, api.getApplicantImage("65a1c0de5f1a", doc.imageId!!).code())
        val missing = runCatching { api.deleteApplicantImage(doc.imageId!!) }.exceptionOrNull() as HttpException
        assertEquals(404, missing.code())
        // Takes the image, delete, image and delete requests made after the upload.
        repeat(4) { server.takeRequest() }

        val tracking = retrofit.create(EventTrackingApi::class.java)
        val events = """[{"name":"e"}]"""
        assertEquals("1 events", tracking.trackEvents("s-42", events.toRequestBody("application/json".toMediaType())).description)
        server.takeRequest().run {
            assertEquals("s-42", header("X-Session-Id"))
            assertEquals(events, text)
            // Only the prefix is compared, as the header may carry a charset after the media type.
            assertEquals(true, header("Content-Type")!!.startsWith("application/json"))
        }
    }
}
