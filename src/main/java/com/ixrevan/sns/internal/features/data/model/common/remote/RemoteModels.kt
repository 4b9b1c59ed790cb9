/*
 * Wire bodies for the SDK server; defaulted fields may be missing from a reply, and under the
 * SDK's Json setup null fields are left out of requests.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote

import com.ixrevan.sns.internal.features.data.model.geo.Location
import kotlinx.serialization.Serializable

// Bodies of the SDK server's calls, as they go over the wire.

@Serializable
data class CommonResponse(val ok: Int? = null, val description: String? = null)

/**
 * Every field defaults to null, so a reply that omits any of them still decodes.
 */
@Serializable
data class InitResponse(val applicantId: String? = null, val locale: String? = null, val levelName: String? = null)

@Serializable
data class Agreement(val type: String? = null, val recordIds: List<String>? = null, val acceptedAt: String? = null)

@Serializable
data class AgreementItem(val id: String, val title: String? = null, val html: String? = null)

@Serializable
data class ApplicantDataForm(val info: Map<String, String> = emptyMap())

@Serializable
data class ApplicantDataResponse(val id: String? = null, val info: Map<String, String>? = null)

@Serializable
data class AvailableLanguagesResponse(val languages: List<String> = emptyList())

/**
 * code has no default, so decoding a body without it fails.
 */
@Serializable
data class EkycConfirmRequest(val code: String)

@Serializable
data class EkycSubmitRequest(val fields: Map<String, String> = emptyMap())

@Serializable
data class GpsAddressRequest(val location: Location)

/**
 * Either email or phone may be given; both default to null.
 */
@Serializable
data class IdentifierCodeRequest(val email: String? = null, val phone: String? = null)

/**
 * cscanInfoId is the only field that every NFC submission must carry; submitMrtdData fills the
 * others as each caller passes them.
 */
@Serializable
data class NfcRequest(
    val idDocSetType: String? = null,
    val cscanInfoId: String,
    val dataGroups: List<String>? = null,
    val passportNumber: String? = null,
    val expirationDate: String? = null,
    val errors: List<String>? = null,
)

/**
 * imageId is what an upload records as the applicant's last image for later fetches.
 */
@Serializable
data class IdDocResponse(
    val imageId: Int? = null,
    val idDocType: String? = null,
    val idDocSubType: String? = null,
    val country: String? = null,
)

@Serializable
data class ActionResourceResponse(val id: Int? = null, val idDocType: String? = null)
