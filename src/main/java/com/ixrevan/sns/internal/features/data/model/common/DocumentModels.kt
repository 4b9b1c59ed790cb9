/*
 * Models a submitted document, the keys that a chip document's NFC read needs, and applicant-data
 * form fields.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A document the applicant submits, of one type. */
data class Document(val type: DocumentType)

/** A chip document the SDK reads over NFC: the keys its chip asks for. */
sealed interface MrtdDocument : Parcelable

/**
 * A passport's chip asks for the document number, date of birth and date of expiry.
 */
@Parcelize
data class MrtdPassportData(val documentNumber: String, val dateOfBirth: String, val dateOfExpiry: String) : MrtdDocument

/**
 * An ID card's chip asks for its card access number.
 */
@Parcelize
data class MrtdIdCardData(val cardAccessNumber: String) : MrtdDocument

/** Applicant-data fields: a plain value, or a group of entries with one selected. */
object FormFieldModels {
    sealed class FormField {
        data class FormFieldValue(val value: Any) : FormField()

        /**
         * selectedIndex is a position in entries; the code here does not bound it.
         */
        data class FormFieldGroup(val title: String?, val entries: List<FormFieldGroupEntry>, val selectedIndex: Int) : FormField() {
            data class FormFieldGroupEntry(val value: String, val title: String)
        }
    }
}
