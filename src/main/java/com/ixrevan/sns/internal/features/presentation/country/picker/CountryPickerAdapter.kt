/*
 * Shows countries in a RecyclerView with multi-select and text filtering. The list is sorted once
 * at construction when asked. The initial list and every filter result go through pinFirst before
 * submitList, so when pinning is on the countries selected at construction stay on top. Selection
 * is held in selectedItems and mirrored into selectionState, which callers observe through
 * selectionFlow. View holders report clicks back through toggleSelection.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import com.ixrevan.sns.internal.core.common.SNSCore
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import java.text.Collator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class CountryPickerAdapter(
    items: List<CountryItem>,
    selectedItems: Set<CountryItem>,
    sortByName: Boolean,
    private val pinSelected: Boolean
) : ListAdapter<CountryItem, CountryViewHolder>(CountryItemDiffCallback()), Filterable {

    private val collator = Collator.getInstance(SNSCore.instance.locale)

    private val comparator = Comparator<CountryItem> { a, b ->
        collator.compare(a.name, b.name)
    }

    /**
     * Sorting uses the SDK locale's collator, so names order by that locale's rules. Without
     * sortByName the caller's order is kept as given.
     */
    private val items: List<CountryItem> = if (sortByName) {
        items.sortedWith(comparator)
    } else {
        items
    }

    /**
     * Taken from the constructor's selection only, so later toggles change checkboxes but not the
     * order; with pinSelected false nothing is pinned.
     */
    private val pinnedItems: Set<CountryItem> = if (pinSelected) {
        selectedItems
    } else {
        emptySet()
    }

    private val filter = createFilter()

    private var selectedItems: Set<CountryItem> = selectedItems

    private val selectionState: MutableStateFlow<Set<CountryItem>> = MutableStateFlow(selectedItems)

    val selectionFlow: StateFlow<Set<CountryItem>> = selectionState

    init {
        submitList(pinFirst(this.items))
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, selectedItems.contains(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        return CountryViewHolder.create(parent, ::toggleSelection, pinSelected)
    }

    /**
     * Only stores and publishes the set and does not notify the list; a clicked row has already
     * flipped its own checkbox.
     */
    fun setSelectedItems(items: Set<CountryItem>) {
        selectedItems = items
        selectionState.value = items
    }

    /**
     * remove returns false when the item is absent, and then it is added. A new set is built, so
     * the previously published set is left unchanged.
     */
    fun toggleSelection(item: CountryItem) {
        val items = selectedItems.toMutableSet()
        if (!items.remove(item)) items += item
        setSelectedItems(items)
    }

    /**
     * Stable partition where pinned items keep their relative order at the front and the rest
     * follow in input order, e.g. [A,B,C,D] with pinned {C,A} gives [A,C,B,D].
     */
    private fun pinFirst(items: List<CountryItem>): List<CountryItem> {

        if (pinnedItems.isEmpty()) {
            return items
        }

        val result = mutableListOf<CountryItem>()
        val dropped = mutableListOf<CountryItem>()

        items.forEach {
            if (pinnedItems.contains(it)) {
                result += it
            } else {
                dropped += it
            }
        }

        return result + dropped
    }

    private fun createFilter() = object : Filter() {

        // Matches the trimmed query against the name only, ignoring case, and never the code. A
        // null or blank query returns the whole list. Each query filters the full list, not the
        // one currently shown.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList = constraint?.trim()?.let { query ->
                if (query.isNotEmpty()) {
                    this@CountryPickerAdapter.items.filter {
                        it.name.contains(query, true)
                    }
                } else {
                    this@CountryPickerAdapter.items
                }
            } ?: this@CountryPickerAdapter.items
            return FilterResults().also {
                it.values = filteredList
                it.count = filteredList.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A missing or non-list result shows an empty list; pinning is applied again because
            // filtering works on the unpinned list.
            val result = results?.values as? List<CountryItem> ?: emptyList()
            submitList(pinFirst(result))
        }
    }
}
