/*
 * Turns each applicant call into calls on the applicant, resources and SDK APIs, and builds upload
 * requests by hand. Every upload path goes through upload, which merges metadata, docType and side
 * into a JSON part, sends it with the image part, and records the returned imageId in lastImages
 * so that getApplicantImageData can fetch the image later. wrap turns HTTP and IO failures into
 * ResultWrapper.Error, but other exceptions still reach the caller. lastImages lives only in this
 * instance, so it knows nothing of images uploaded through another instance or before a restart.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.core.network.SnsRetrofit
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.IdDocResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.NfcRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantStatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ResultWrapper
import com.ixrevan.sns.internal.features.data.repository.common.SdkApi
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/**
 * The applicant calls over the SDK server's APIs. A document goes as one multipart image with its
 * metadata part (document type, side and the caller's fields); every MRTD submission goes through
 * the NFC call. Calls that return a [ResultWrapper] give an HTTP or network failure as its error.
 */
internal class ApplicantRemoteDataSourceImpl(
    private val applicantApi: ApplicantApi,
    private val resourcesApi: ApplicantResourcesApi,
    private val sdkApi: SdkApi,
) : ApplicantRemoteDataSource {

    /** The last image uploaded for each applicant: the one [getApplicantImageData] fetches. */
    private val lastImages = ConcurrentHashMap<String, Int>()

    /** The server keeps one applicant per session: its data is that applicant's. */
    override suspend fun getApplicantById(applicantId: String) = applicantApi.getApplicantData()

    /**
     * Makes the same call as getApplicantById; both return the session's applicant.
     */
    override suspend fun getApplicantInfo() = applicantApi.getApplicantData()

    /** The applicant's last uploaded image, Base64-encoded; null when none was uploaded or it is gone. */
    override suspend fun getApplicantImageData(applicantId: String): String? {
        // An applicant with no recorded upload returns null without any network call.
        val imageId = lastImages[applicantId] ?: return null
        val response = resourcesApi.getApplicantImage(applicantId, imageId)
        // An unsuccessful response yields null rather than an exception; use closes the body after
        // its bytes are read, and the bytes go out as standard Base64 with padding.
        return response.body()?.takeIf { response.isSuccessful }?.use { Base64.getEncoder().encodeToString(it.bytes()) }
    }

    /** The applicant action that is open, as its id and type; null when the server gives none. */
    override suspend fun getApplicantRequest(): ApplicantRequest? {
        val action = applicantApi.getApplicantActionData()
        // An action without an id gives null; a missing info map or missing type key leaves type
        // null.
        return action.id?.let { ApplicantRequest(it, action.info?.get("type")) }
    }

    /**
     * Passed straight through, so failures throw here, unlike the wrapped upload calls.
     */
    override suspend fun confirmEkycData(applicantId: String, confirmationId: String, data: EkycConfirmRequest) =
        applicantApi.confirmEkyc(applicantId, confirmationId, data)

    override suspend fun submitEkycData(applicantId: String, idDocSetType: String, data: EkycSubmitRequest) =
        applicantApi.submitEkyc(applicantId, idDocSetType, data)

    /**
     * The body reads the file only when the request is written, so the file must still exist then;
     * the media type is guessed from fileName, not from the file's own name.
     */
    override suspend fun uploadDocumentFile(
        applicantId: String, idDocSetType: String?, file: File, fileName: String, side: IdentitySide?,
        metadata: Map<String, String>?, docType: DocumentType?, headers: Map<String, String>?,
    ) = upload(applicantId, idDocSetType, file.asRequestBody(typeOf(fileName)), fileName, side, metadata, docType, headers)

    /**
     * The stream is read into memory and closed before the upload starts, even if the upload later
     * fails.
     */
    override suspend fun uploadDocumentStream(
        applicantId: String, idDocSetType: String?, stream: InputStream, fileName: String, side: IdentitySide?,
        metadata: Map<String, String>?, docType: DocumentType?,
    ) = upload(applicantId, idDocSetType, stream.use { it.readBytes() }.toRequestBody(typeOf(fileName)), fileName, side, metadata, docType, null)

    /**
     * Since the name is image.jpg, typeOf gives image/jpeg; no document set, side, type, metadata
     * or extra headers are sent.
     */
    override suspend fun uploadDocumentBytes(applicantId: String, bytes: ByteArray) =
        upload(applicantId, null, bytes.toRequestBody(typeOf(IMAGE_NAME)), IMAGE_NAME, null, null, null, null)

    /** The applicant's review status; null when the server's applicant is another one. */
    override suspend fun fetchApplicantStatus(applicantId: String): ApplicantStatusResponse? =
        sdkApi.getApplicantWithIdDocsStatus().takeIf { it.id == applicantId }?.let { ApplicantStatusResponse(it.id, it.reviewStatus) }

    override suspend fun confirmVideoIdent() = applicantApi.confirmVideoIdent()

    /** Each applicant's id answers with its type, in one questionnaire whose id the server gives. */
    override suspend fun submitApplicantList(applicants: List<ApplicantRequest>) =
        applicantApi.submitQuestionnaire(QuestionnaireRequest(answers = applicants.associate { it.id to it.type.orEmpty() }))

    override suspend fun getVideoIdentInfo() = applicantApi.applyVideoIdent()

    /**
     * The resource id alone names the image; the applicant is not passed.
     */
    override suspend fun deleteApplicantResource(resourceId: Int) = resourcesApi.deleteApplicantImage(resourceId)

    override suspend fun submitMrtdData(
        applicantId: String, idDocSetType: String?, cscanInfoId: String, dataGroups: List<String>?,
        passportNumber: String?, expirationDate: String?, errors: List<String>?,
    ): ResultWrapper<Unit> = wrap {
        // Under the SDK's explicitNulls setting, null slots are left out of the JSON body, so the
        // server sees only the slots the caller filled.
        applicantApi.submitNfc(NfcRequest(idDocSetType, cscanInfoId, dataGroups, passportNumber, expirationDate, errors))
        // The API's reply is discarded; a call that returns normally counts as success.
        Unit
    }

    private suspend fun upload(
        applicantId: String, idDocSetType: String?, content: RequestBody, fileName: String, side: IdentitySide?,
        metadata: Map<String, String>?, docType: DocumentType?, headers: Map<String, String>?,
    ): ResultWrapper<IdDocResponse?> = wrap {
        // Caller metadata comes first, so docType and side override keys of the same name: with
        // metadata {idDocType=X} and docType PASSPORT, idDocType becomes PASSPORT.
        val fields = metadata.orEmpty() + listOfNotNull(docType?.let { "idDocType" to it.value }, side?.let { "idDocSubType" to it.value })
        // Every value becomes a JSON string, e.g.
        // {"idDocType":"PASSPORT","idDocSubType":"FRONT_SIDE"}; with nothing to send, the part is
        // {}.
        val meta = JsonObject(fields.mapValues { JsonPrimitive(it.value) }).toString().toRequestBody(SnsRetrofit.jsonType)
        // The image part is named content and carries fileName as its file name.
        val image = MultipartBody.Part.createFormData("content", fileName, content)
        val response = resourcesApi.uploadIdDoc(applicantId, image, meta, headers.orEmpty(), idDocSetType)
        // A non-2xx reply is thrown here so that wrap turns it into ResultWrapper.Error.
        if (!response.isSuccessful) throw HttpException(response)
        // An imageId in the reply replaces the applicant's previous entry; a reply without a body
        // or imageId leaves lastImages unchanged and yields Success(null).
        response.body()?.also { doc -> doc.imageId?.let { lastImages[applicantId] = it } }
    }

    /**
     * Inline, so call may suspend inside the suspend callers; only HttpException and IOException
     * are caught, so serialization and other runtime errors propagate.
     */
    private inline fun <T> wrap(call: () -> T): ResultWrapper<T> = try {
        ResultWrapper.Success(call())
    } catch (e: HttpException) {
        ResultWrapper.Error(e)
    } catch (e: IOException) {
        ResultWrapper.Error(e)
    }

    /**
     * A name with no known extension, such as "scan", gives application/octet-stream.
     */
    private fun typeOf(fileName: String) = (URLConnection.guessContentTypeFromName(fileName) ?: "application/octet-stream").toMediaType()

    private companion object {
        // The file name that uploadDocumentBytes sends, which also fixes its media type through
        // typeOf.
        const val IMAGE_NAME = "image.jpg"
    }
}
