/*
 * Describes form fields and their options as the server sends them.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.Serializable

/**
 * Only value is required: an option without it fails to decode, while title and description
 * default to null.
 */
@Serializable
data class FormOption(val value: String, val title: String? = null, val description: String? = null)

/** A form field as the server describes it. */
@Serializable
data class FormItemPayload(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val placeholder: String? = null,
    val type: String? = null,
    val format: String? = null,
    val mask: String? = null,
    val required: Boolean? = null,
    val options: List<FormOption>? = null,
    val value: String? = null,
)
