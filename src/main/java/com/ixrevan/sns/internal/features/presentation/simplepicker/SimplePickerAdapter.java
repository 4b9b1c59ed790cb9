/*
 * Shows picker items in a RecyclerView list and narrows them by a text query. The constructor
 * keeps the full list in items and submits it for display. The filter builds its matches from
 * items on a background pass. publishResults then submits the matches, so ListAdapter diffs them
 * against what is shown. Each view holder receives onItemClick when it is created.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker;

import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SimplePickerAdapter extends ListAdapter<PickerItem, PickerItemViewHolder> implements Filterable {
    public final Function1<? super PickerItem, Unit> onItemClick;
    /**
     * The unfiltered source. Every query filters from it, not from the previous result, so
     * shortening or clearing the query widens the list again.
     */
    public final List<PickerItem> items;
    public final Filter filter;

    public SimplePickerAdapter(List<PickerItem> list, Function1<? super PickerItem, Unit> onItemClick) {
        super(new PickerItemDiffCallback());
        this.onItemClick = onItemClick;
        this.items = list;
        // Created once, so getFilter hands out the same instance every time.
        this.filter = createFilter();
        submitList(list);
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    public final SimplePickerFilter createFilter() {
        return new SimplePickerFilter();
    }

    @Override
    public PickerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PickerItemViewHolder.Companion.create(parent, this.onItemClick);
    }

    @Override
    public void onBindViewHolder(PickerItemViewHolder holder, int position) {
        // getItem reads the list most recently submitted, which may be a filtered subset, so
        // position indexes that subset and not items.
        holder.bind(getItem(position));
    }

    public final class SimplePickerFilter extends Filter {
        public SimplePickerFilter() {
        }

        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            List<PickerItem> list;
            // A null query, or one that is empty after trimming, restores the complete original
            // list.
            constraint = constraint != null ? StringsKt.trim(constraint) : null;
            if (constraint == null || constraint.length() == 0) {
                list = SimplePickerAdapter.this.items;
            } else {
                ArrayList<PickerItem> matches = new ArrayList<>();
                for (PickerItem item : SimplePickerAdapter.this.items) {
                    // Case-insensitive match of the item name against the query
                    if (StringsKt.contains(item.getName(), constraint, true)) {
                        matches.add(item);
                    }
                }
                list = matches;
            }
            Filter.FilterResults filterResults = new Filter.FilterResults();
            filterResults.values = list;
            filterResults.count = list.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {
            List pickerItemList;
            Object values = filterResults != null ? filterResults.values : null;
            List list = values instanceof List ? (List) values : null;
            // Missing results, or values that are not a List, submit an empty list, which clears
            // the display.
            if (list == null) {
                pickerItemList = EmptyList.INSTANCE;
            } else {
                pickerItemList = list;
            }
            SimplePickerAdapter.this.submitList(pickerItemList);
        }
    }
}
