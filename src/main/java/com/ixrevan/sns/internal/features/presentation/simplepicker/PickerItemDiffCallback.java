/*
 * Tells DiffUtil how picker lists change: identity is decided by id alone, content by full
 * equality of the item.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Rows are matched by id; a renamed item under the same id is rebound in place.
 */
public final class PickerItemDiffCallback extends DiffUtil.ItemCallback<PickerItem> {
    @Override
    public boolean areItemsTheSame(PickerItem oldItem, PickerItem newItem) {
        // Calls equals on the old item's id, so a null id there throws.
        return oldItem.getId().equals(newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(PickerItem oldItem, PickerItem newItem) {
        return oldItem.equals(newItem);
    }
}
