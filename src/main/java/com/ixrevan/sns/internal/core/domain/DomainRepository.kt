package com.ixrevan.sns.internal.core.domain

/** What the SDK knows of the current session. */
internal interface DomainRepository {
    /**
     * Null when no applicant is known.
     */
    val applicantId: String?
}
