package com.ixrevan.sns.core.data.model

import kotlinx.serialization.Serializable

/** The host's config sent to the server at init: its string overrides by key. */
@Serializable
data class SNSInitConfig(
    val strings: Map<String, String>? = null,
)
