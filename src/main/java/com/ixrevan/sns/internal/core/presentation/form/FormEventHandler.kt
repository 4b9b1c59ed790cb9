/*
 * Declares how a form screen works with its view model: the screen reads field values through a
 * FormDelegate, watches getState, and reports each edit through onFieldValueChanged.
 */
package com.ixrevan.sns.internal.core.presentation.form

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.form.model.FormSection
import kotlinx.coroutines.flow.StateFlow

/** Gives a form's fields their current values. */
interface FormDelegate {
    fun fieldValue(sectionId: String, fieldId: String): String?
}

/** A view model behind a form screen. */
interface FormEventHandler {
    fun getFormDelegate(): FormDelegate

    fun getState(): StateFlow<*>

    fun onFieldValueChanged(item: FormItem, value: String?)

    /** The form on [page]: its sections, an error to show, and its display params. */
    data class FormState(val page: Int, val sections: List<FormSection>, val error: String?, val params: FormParams)

    /**
     * readOnly defaults to false, so a form is editable unless its params say otherwise.
     */
    data class FormParams(val readOnly: Boolean = false)
}
