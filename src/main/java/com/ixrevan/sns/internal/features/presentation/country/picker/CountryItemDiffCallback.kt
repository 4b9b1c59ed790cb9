package com.ixrevan.sns.internal.features.presentation.country.picker

import androidx.recyclerview.widget.DiffUtil
import com.ixrevan.sns.internal.features.presentation.country.CountryItem

/**
 * Rows are matched by code, so an item whose name changes under the same code is rebound in place
 * instead of being removed and inserted.
 */
internal class CountryItemDiffCallback : DiffUtil.ItemCallback<CountryItem>() {

    override fun areItemsTheSame(oldItem: CountryItem, newItem: CountryItem): Boolean {
        // Consider the items uniquely identified by their code
        return oldItem.code == newItem.code
    }

    override fun areContentsTheSame(oldItem: CountryItem, newItem: CountryItem): Boolean {
        // Use equals() to compare all fields at once
        return oldItem == newItem
    }
}
