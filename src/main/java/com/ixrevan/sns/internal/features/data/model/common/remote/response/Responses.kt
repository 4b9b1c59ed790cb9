/*
 * Reply bodies of the SDK server; apart from required ids, fields default to null when a reply
 * omits them.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

// Replies of the SDK server, as they go over the wire.

@Serializable
data class ApplicantResponse(val id: String, val reviewStatus: String? = null, val idDocsStatus: Map<String, String>? = null)

/**
 * id has no default, so a reply without it fails to decode.
 */
@Serializable
data class ApplicantActionResponse(val id: String, val applicantId: String? = null, val reviewStatus: String? = null)

/** Passed to the restrictions screen in its arguments, hence parcelable. */
@Parcelize
@Serializable
data class RestrictionResponse(val code: String? = null, val description: String? = null) : Parcelable

/**
 * fetchApplicantStatus also builds this from an applicant's id and review status.
 */
@Serializable
data class ApplicantStatusResponse(val id: String? = null, val status: String? = null)

@Serializable
data class EkycResponse(val status: String? = null, val confirmationId: String? = null)

@Serializable
data class EkycSkipResponse(val ok: Int? = null)

@Serializable
data class IdentifierVerificationResponse(val id: String? = null, val status: String? = null)

@Serializable
data class QuestionnaireResponse(val id: String? = null, val answers: Map<String, String>? = null)

@Serializable
data class VideoIdentResponse(val status: String? = null, val queuePosition: Int? = null)

/**
 * The data source also builds this from an action's id and type, and submitApplicantList sends
 * each one as a single answer.
 */
@Serializable
data class ApplicantRequest(val id: String, val type: String? = null)
