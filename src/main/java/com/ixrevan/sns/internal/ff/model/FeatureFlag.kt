/*
 * Serializable flag models; a flag decoded without its fields is disabled with no value.
 */
package com.ixrevan.sns.internal.ff.model

import kotlinx.serialization.Serializable

@Serializable
data class FeatureFlag(
    val enabled: Boolean = false,
    val value: String? = null,
)

/** The names of the flags the SDK asks for. */
@Serializable
data class FeatureFlagsRequest(
    val flags: List<String>,
)
