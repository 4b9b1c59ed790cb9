/*
 * Request and reply bodies for the e-sign calls: starting by phone or email, confirming a code and
 * providing data.
 */
package com.ixrevan.sns.internal.features.data.model.esign

import kotlinx.serialization.Serializable

@Serializable
data class ESignRequest(val phone: String? = null, val email: String? = null)

@Serializable
data class ESignConfirmRequest(val code: String)

@Serializable
data class ESignProvideDataRequest(val data: Map<String, String> = emptyMap())

@Serializable
data class ESignSubmissionResponse(val id: String? = null, val status: String? = null)
