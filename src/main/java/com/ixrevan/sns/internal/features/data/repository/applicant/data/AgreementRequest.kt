/*
 * Request body whose agreement list is serialized under the JSON key applicantAgreements rather
 * than the property name.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant.data

import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AgreementRequest(
    @SerialName("applicantAgreements")
    val agreements: List<Agreement>
)
