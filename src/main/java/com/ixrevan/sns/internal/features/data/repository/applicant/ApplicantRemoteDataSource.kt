/*
 * Declares the applicant calls that the SDK makes to its server: applicant data and status, eKYC,
 * document uploads by file, stream or bytes, video ident, questionnaires, resource deletion and
 * MRTD data.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.CommonResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.IdDocResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantStatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ResultWrapper
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentResponse
import java.io.File
import java.io.InputStream

/** The applicant calls as the server takes them. */
internal interface ApplicantRemoteDataSource {
    /**
     * Whatever applicantId is given, the server answers with its session's one applicant.
     */
    suspend fun getApplicantById(applicantId: String): ApplicantDataResponse
    suspend fun getApplicantInfo(): ApplicantDataResponse
    /**
     * Base64 text of the last image uploaded for this applicant through the same data source; null
     * if there is none.
     */
    suspend fun getApplicantImageData(applicantId: String): String?
    suspend fun getApplicantRequest(): ApplicantRequest?
    suspend fun confirmEkycData(applicantId: String, confirmationId: String, data: EkycConfirmRequest): EkycResponse
    suspend fun submitEkycData(applicantId: String, idDocSetType: String, data: EkycSubmitRequest): EkycResponse
    /**
     * Sends the file as an image part under fileName; docType and side go into the metadata part
     * and headers go with the request. HTTP and IO failures come back as ResultWrapper.Error
     * instead of being thrown.
     */
    suspend fun uploadDocumentFile(applicantId: String, idDocSetType: String?, file: File, fileName: String, side: IdentitySide?, metadata: Map<String, String>?, docType: DocumentType?, headers: Map<String, String>?): ResultWrapper<IdDocResponse?>
    /**
     * Reads the whole stream into memory and closes it before uploading; no extra headers are
     * sent.
     */
    suspend fun uploadDocumentStream(applicantId: String, idDocSetType: String?, stream: InputStream, fileName: String, side: IdentitySide?, metadata: Map<String, String>?, docType: DocumentType?): ResultWrapper<IdDocResponse?>
    /**
     * The bytes go as image.jpg with no document set, side, type or metadata.
     */
    suspend fun uploadDocumentBytes(applicantId: String, bytes: ByteArray): ResultWrapper<IdDocResponse?>
    /**
     * Null when the server's current applicant has a different id.
     */
    suspend fun fetchApplicantStatus(applicantId: String): ApplicantStatusResponse?
    suspend fun confirmVideoIdent(): CommonResponse
    /**
     * Sent as one questionnaire that maps each applicant id to its type, or to an empty string
     * when the type is null.
     */
    suspend fun submitApplicantList(applicants: List<ApplicantRequest>): QuestionnaireResponse
    suspend fun getVideoIdentInfo(): VideoIdentResponse
    /**
     * Deletes the image that has this resource id.
     */
    suspend fun deleteApplicantResource(resourceId: Int)

    /** One call for every MRTD submission; each caller fills its own slots and leaves the rest null. */
    suspend fun submitMrtdData(
        applicantId: String,
        idDocSetType: String?,
        cscanInfoId: String,
        dataGroups: List<String>?,
        passportNumber: String?,
        expirationDate: String?,
        errors: List<String>?,
    ): ResultWrapper<Unit>
}
