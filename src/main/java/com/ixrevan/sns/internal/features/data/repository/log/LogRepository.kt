/*
 * Declares sending log text, with an optional applicant id.
 */
package com.ixrevan.sns.internal.features.data.repository.log

internal interface LogRepository {
    suspend fun sendLog(applicantId: String?, text: String)
}
