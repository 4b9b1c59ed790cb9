/*
 * Holds an ordered list of named values, which fields returns as given.
 */
package com.ixrevan.sns.internal.features.data.repository.common

/** Named values that describe one part of the device. */
class InfoRecord(private val values: List<Pair<String, Any?>>) {
    fun fields(): List<Pair<String, Any?>> = values
}
