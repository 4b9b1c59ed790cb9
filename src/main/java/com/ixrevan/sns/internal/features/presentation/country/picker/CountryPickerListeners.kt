/*
 * Defines callback contracts for the country picker: one for a single choice and one for several.
 * Both are also told when the picker is dismissed.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import com.ixrevan.sns.internal.features.presentation.country.CountryItem

/**
 * What the country picker reports to its caller, per selection mode.
 */
interface CountryPickerListeners {

    interface SingleListener {
        fun onItemSelected(item: CountryItem)

        fun onDismiss()
    }

    interface MultiListener {
        fun onItemsSelected(items: List<CountryItem>)

        fun onDismiss()
    }
}
