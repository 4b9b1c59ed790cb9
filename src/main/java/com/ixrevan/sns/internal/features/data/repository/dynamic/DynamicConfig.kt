/*
 * Declares suspending access to localized strings keyed by name.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

/** The SDK's server-provided configuration; strings are the localized texts keyed by name. */
interface DynamicConfig {

    suspend fun getStrings(): DynamicStrings

    class DynamicStrings(private val strings: Map<String, String>) {
        /**
         * Returns null for a key that is not in the map.
         */
        fun getString(key: String): String? = strings[key]

        /** Like [getString], with "" for a missing key. */
        fun string(key: String): String = getString(key) ?: ""
    }
}
