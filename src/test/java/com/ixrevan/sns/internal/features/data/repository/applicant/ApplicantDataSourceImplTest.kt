package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantStatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ResultWrapper
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** R2: the repository forwards each call to the remote source with its fixed arguments. */
class ApplicantDataSourceImplTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val status = ApplicantStatusResponse("a1", "pending")
    private var failure: Exception? = null

    private val remote = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApplicantRemoteDataSource::class.java)) { _, method, args ->
        calls += method.name to args.dropLast(1) // the last argument is the continuation
        failure?.let { throw it }
        when (method.name) {
            "fetchApplicantStatus" -> status
            "submitMrtdData", "uploadDocumentFile" -> ResultWrapper.Success(Unit)
            else -> null
        }
    } as ApplicantRemoteDataSource

    private val repository = ApplicantDataSourceImpl(remote)

    @Test
    fun forwardsWithFixedArguments() = runBlocking {
        repository.submitMrtdData("a1", "IDENTITY", "scan", MRTDError.UserCanceled)
        repository.submitMrtdDetails("a1", null, "scan", "C01X00T47", "2031-05-01")
        repository.submitMrtdDocuments("a1", "IDENTITY", "scan", listOf("DG1", "DG2"))
        val file = File("front.jpg")
        repository.uploadDocumentFile("a1", null, file, "front.jpg", IdentitySide.Front, null, null)
        val wrapped = repository.fetchApplicantStatus("a1")
        repository.deleteApplicantResource(7)

        assertEquals(listOf(
            "submitMrtdData" to listOf("a1", "IDENTITY", "scan", null, null, null, listOf("userCancelled")),
            "submitMrtdData" to listOf("a1", null, "scan", null, "C01X00T47", "2031-05-01", null),
            "submitMrtdData" to listOf("a1", "IDENTITY", "scan", listOf("DG1", "DG2"), null, null, null),
            "uploadDocumentFile" to listOf("a1", null, file, "front.jpg", IdentitySide.Front, null, null, null),
            "fetchApplicantStatus" to listOf("a1"),
            "deleteApplicantResource" to listOf(7),
        ), calls)
        assertSame(status, (wrapped as ResultWrapper.Success).value)
    }

    @Test
    fun statusFailurePropagatesUnwrapped() {
        val error = IllegalStateException("offline")
        failure = error
        assertSame(error, runCatching { runBlocking { repository.fetchApplicantStatus("a1") } }.exceptionOrNull())
    }
}
