/*
 * Maps review answers to and from the server's strings.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** A review answer as the server spells it. */
enum class AnswerType(val value: String) {
    Green("GREEN"),
    Red("RED"),
    Yellow("YELLOW");

    companion object {
        /**
         * Matching ignores case, so "green" gives Green, and an unknown string gives null.
         */
        fun fromValue(value: String): AnswerType? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
