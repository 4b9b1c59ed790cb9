/*
 * Gets the applicant repository the way the SDK does, from SnsDataSource aimed at the test's
 * server, and checks each call's request and result. One test walks the happy path in order,
 * taking the server's recorded requests after each step; the other shows which failures come back
 * as ResultWrapper.Error and which reach the caller.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.domain.SnsDataSource
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.common.remote.IdDocResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantStatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ResultWrapper
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import server.sns.SdkServer

/** The SDK's applicant repository forwards each call, with its fixed arguments, through the remote source to the server. */
@RunWith(RobolectricTestRunner::class)
class ApplicantDataSourceImplTest {

    private val server = SdkServer()
    private val repository = run {
        // The SDK-wide apiUrl is set before SnsDataSource is created, so the repository it hands
        // out sends its requests to this server.
        SNSMobileSDK.apiUrl = server.url
        SnsDataSource(RuntimeEnvironment.getApplication()).applicantRepository
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun forwardsWithFixedArgumentsToTheServer() = runBlocking {
        assertEquals(ID to "Anna", repository.getApplicantById(ID).let { it.id to it.info!!["firstName"] })
        assertEquals("GET /resources/sdk/applicant/applicantData", server.takeRequest().run { "$method $path" })

        repository.submitMrtdData(ID, "IDENTITY", "scan", MRTDError.UserCanceled)
        repository.submitMrtdDetails(ID, null, "scan", "C01X00T47", "2031-05-01")
        repository.submitMrtdDocuments(ID, "IDENTITY", "scan", listOf("DG1", "DG2"))
        // The three NFC calls post to one path; a null argument leaves its field out, as the
        // second body without idDocSetType shows, and the error goes by its wire value.
        assertEquals(listOf(
            """POST /resources/sdk/applicant/nfc {"idDocSetType":"IDENTITY","cscanInfoId":"scan","errors":["userCancelled"]}""",
            """POST /resources/sdk/applicant/nfc {"cscanInfoId":"scan","passportNumber":"C01X00T47","expirationDate":"2031-05-01"}""",
            """POST /resources/sdk/applicant/nfc {"idDocSetType":"IDENTITY","cscanInfoId":"scan","dataGroups":["DG1","DG2"]}""",
        ), List(3) { server.takeRequest().run { "$method $path $text" } })

        val file = File.createTempFile("front", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // IdentitySide.Front is sent as the idDocSubType FRONT_SIDE, next to the given fields and
        // the document type.
        val uploaded = repository.uploadDocumentFile(ID, null, file, "front.jpg", IdentitySide.Front, mapOf("country" to "DEU"), DocumentType("PASSPORT"))
        val doc = (uploaded as ResultWrapper.Success).value!!
        assertEquals(IdDocResponse(doc.imageId, "PASSPORT", "FRONT_SIDE", "DEU"), doc)
        server.takeRequest().run {
            assertEquals("/resources/applicants/$ID/info/idDoc", path)
            // Checked as a substring because the multipart body also holds boundaries and the file
            // part.
            assertTrue(text.contains("""{"country":"DEU","idDocType":"PASSPORT","idDocSubType":"FRONT_SIDE"}"""))
        }
        assertEquals(ResultWrapper.Success(ApplicantStatusResponse(ID, "pending")), repository.fetchApplicantStatus(ID))
        assertEquals("AQID", repository.getApplicantImageData(ID)) // the last upload, Base64
        repository.deleteApplicantResource(doc.imageId!!)
        // After the image is deleted there is no image data left.
        assertNull(repository.getApplicantImageData(ID))
    }

    @Test
    fun failuresAreWrappedOrPropagated() = runBlocking {
        val stream = byteArrayOf(1).inputStream()
        // The upload catches the 404 for an unknown applicant and returns it as
        // ResultWrapper.Error.
        val missing = repository.uploadDocumentStream("nobody", null, stream, "a.jpg", null, null, null) as ResultWrapper.Error
        assertEquals(404, (missing.error as HttpException).code())
        // An empty cscanInfoId is answered with 400, also wrapped.
        assertEquals(400, ((repository.submitMrtdDetails(ID, null, "", "X", "Y") as ResultWrapper.Error).error as HttpException).code())
        // An unknown applicant's status comes back as Success holding null, not as an error.
        assertEquals(ResultWrapper.Success(null), repository.fetchApplicantStatus("nobody"))
        server.close() // the status call runs before the wrap: its failure reaches the caller
        assertTrue(runCatching { repository.fetchApplicantStatus(ID) }.exceptionOrNull() is IOException)
    }

    private companion object {
        /**
         * The applicant the server knows; other ids such as nobody get 404.
         */
        const val ID = "65a1c0de5f1a"
    }
}
