/*
 * Models a form's items as a sealed set of text, select and checkbox entries, each tied to its
 * section by sectionId and named by a Descriptor.
 */
package com.ixrevan.sns.internal.core.presentation.form.model

import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormItemPayload

/** One field of a form section; its descriptor names it. */
sealed class FormItem {
    abstract val sectionId: String
    abstract fun descriptor(): Descriptor

    class Descriptor(private val id: String?) {
        fun id() = id
    }

    data class Text(val text: String, override val sectionId: String) : FormItem() {
        /**
         * Plain text has no field behind it, so its descriptor's id is null.
         */
        override fun descriptor() = Descriptor(null)
    }

    /**
     * value holds the current choice; disabled and error default to an editable field with no
     * error shown.
     */
    data class Select(
        val payload: FormItemPayload,
        override val sectionId: String,
        val value: String?,
        val disabled: Boolean = false,
        val error: String? = null,
    ) : FormItem() {
        /**
         * Select and Checkbox take their id from the server payload, and that id may itself be
         * null.
         */
        override fun descriptor() = Descriptor(payload.id)
    }

    data class Checkbox(val payload: FormItemPayload, override val sectionId: String) : FormItem() {
        override fun descriptor() = Descriptor(payload.id)
    }
}

/** A titled group of form items. */
data class FormSection(val id: String, val title: String?, val items: List<FormItem>)
