/*
 * Holds request bodies for questionnaires and applicant actions, plus document-type and side names
 * as the server spells them.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both fields may be left out: id defaults to null and answers to an empty map.
 */
@Serializable
data class QuestionnaireRequest(val id: String? = null, val answers: Map<String, String> = emptyMap())

@Serializable
data class ApplicantActionRequest(val id: String, val questionnaires: List<QuestionnaireRequest>? = null)

/** A document type by its server name, e.g. "PASSPORT". */
@Parcelize
data class DocumentType(val value: String) : Parcelable

/**
 * value is the string the upload metadata sends as idDocSubType.
 */
enum class IdentitySide(val value: String) {
    Front("FRONT_SIDE"),
    Back("BACK_SIDE"),
}
