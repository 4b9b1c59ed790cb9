/*
 * Parcelable country entry holding a code and a display name; fromMap makes one per map entry,
 * keeping the map's iteration order.
 */
package com.ixrevan.sns.internal.features.presentation.country

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CountryItem(
    val code: String,
    val name: String
) : Parcelable {

    companion object {
        fun fromMap(map: Map<String, String>) = map.entries.map {
            CountryItem(it.key, it.value)
        }
    }
}
