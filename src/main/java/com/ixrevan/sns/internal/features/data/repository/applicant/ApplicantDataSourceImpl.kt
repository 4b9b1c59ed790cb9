/*
 * Implements ApplicantRepository by forwarding every call to an ApplicantRemoteDataSource, so it
 * holds no state and adds no caching or retry of its own. Most methods pass their arguments
 * straight through. fetchApplicantStatus also wraps the remote result with ResultWrapper.wrap, and
 * each document upload method calls a separate remote method for its input kind. The three MRTD
 * methods all funnel into one seven-argument submitMrtdData call, each filling a different slot
 * and leaving the others null.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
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

/**
 * The repository field is the only dependency. No method catches anything, so errors thrown by the
 * remote source propagate unchanged.
 */
internal class ApplicantDataSourceImpl(
    private val repository: ApplicantRemoteDataSource
) : ApplicantRepository {

    override suspend fun getApplicantById(applicantId: String): ApplicantDataResponse {
        return repository.getApplicantById(applicantId)
    }

    override suspend fun getApplicantInfo(): ApplicantDataResponse {
        return repository.getApplicantInfo()
    }

    override suspend fun getApplicantImageData(applicantId: String): String? {
        return repository.getApplicantImageData(applicantId)
    }

    override suspend fun getApplicantRequest(): com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantRequest? {
        return repository.getApplicantRequest()
    }

    override suspend fun confirmEkycData(
        applicantId: String,
        confirmationId: String,
        data: EkycConfirmRequest
    ): EkycResponse {
        return repository.confirmEkycData(applicantId, confirmationId, data)
    }

    override suspend fun submitEkycData(
        applicantId: String,
        idDocSetType: String,
        data: EkycSubmitRequest
    ): EkycResponse {
        return repository.submitEkycData(applicantId, idDocSetType, data)
    }

    override suspend fun uploadDocumentFile(
        applicantId: String,
        idDocSetType: String?,
        file: File,
        fileName: String,
        side: IdentitySide?,
        metadata: Map<String, String>?,
        docType: DocumentType?
    ): ResultWrapper<IdDocResponse?> {
        // The remote call takes an eighth argument that this layer always sets to null, so callers
        // of this repository cannot supply it.
        return repository.uploadDocumentFile(
            applicantId,
            idDocSetType,
            file,
            fileName,
            side,
            metadata,
            docType,
            null
        )
    }

    override suspend fun uploadDocumentStream(
        applicantId: String,
        idDocSetType: String?,
        stream: InputStream,
        fileName: String,
        side: IdentitySide?,
        metadata: Map<String, String>?,
        docType: DocumentType?
    ): ResultWrapper<IdDocResponse?> {
        // Named arguments are used here, so any parameter of the remote uploadDocumentStream not
        // listed keeps its declared default.
        return repository.uploadDocumentStream(
            applicantId = applicantId,
            idDocSetType = idDocSetType,
            stream = stream,
            fileName = fileName,
            side = side,
            metadata = metadata,
            docType = docType
        )
    }

    override suspend fun uploadDocumentBytes(applicantId: String, bytes: ByteArray): ResultWrapper<IdDocResponse?> {
        return repository.uploadDocumentBytes(applicantId, bytes)
    }

    override suspend fun fetchApplicantStatus(applicantId: String): ResultWrapper<ApplicantStatusResponse?> {
        // Unlike the other methods, the remote status result is not returned as is. It is passed
        // through ResultWrapper.wrap to build the ResultWrapper<ApplicantStatusResponse?> this
        // interface promises.
        return ResultWrapper.wrap(repository.fetchApplicantStatus(applicantId))
    }

    override suspend fun confirmVideoIdent(): CommonResponse {
        return repository.confirmVideoIdent()
    }

    override suspend fun submitApplicantList(applicants: List<ApplicantRequest>): QuestionnaireResponse {
        return repository.submitApplicantList(applicants)
    }

    override suspend fun getVideoIdentInfo(): VideoIdentResponse {
        return repository.getVideoIdentInfo()
    }

    override suspend fun deleteApplicantResource(resourceId: Int) {
        return repository.deleteApplicantResource(resourceId)
    }

    override suspend fun submitMrtdData(
        applicantId: String,
        idDocSetType: String?,
        cscanInfoId: String,
        error: MRTDError
    ): ResultWrapper<Unit> {
        // Reports a single MRTD error: position seven gets a one-element list,
        // listOf(error.value), while data groups, passport number and expiration date stay null.
        // The positional order of the seven arguments matters, because shifting a value by one
        // slot would send it under the wrong field.
        return repository.submitMrtdData(
            applicantId,
            idDocSetType,
            cscanInfoId,
            null,
            null,
            null,
            listOf(error.value)
        )
    }

    override suspend fun submitMrtdDetails(
        applicantId: String,
        idDocSetType: String?,
        cscanInfoId: String,
        passportNumberInput: String,
        expirationDateInput: String
    ): ResultWrapper<Unit> {
        // Sends the manually entered passport number and expiration date in positions five and
        // six, with data groups and the error list left null.
        return repository.submitMrtdData(
            applicantId,
            idDocSetType,
            cscanInfoId,
            null,
            passportNumberInput,
            expirationDateInput,
            null
        )
    }

    override suspend fun submitMrtdDocuments(
        applicantId: String,
        idDocSetType: String?,
        cscanInfoId: String,
        documentDataGroups: List<String>
    ): ResultWrapper<Unit> {
        // Sends the document data groups in position four and leaves passport number, expiration
        // date and error list null. An empty list is forwarded as an empty list, not as null.
        return repository.submitMrtdData(
            applicantId,
            idDocSetType,
            cscanInfoId,
            documentDataGroups,
            null,
            null,
            null
        )
    }
}
