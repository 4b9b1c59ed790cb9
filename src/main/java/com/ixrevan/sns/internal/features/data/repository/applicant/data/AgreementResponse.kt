/*
 * Response body holding at most one agreement, which decodes to null when the field is absent.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant.data

import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement
import kotlinx.serialization.Serializable

@Serializable
internal data class AgreementResponse(
    val agreement: Agreement? = null
)
