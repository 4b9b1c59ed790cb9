/*
 * Binds a picker row's name and forwards clicks to a callback given once, at creation.
 * Companion.create inflates the row layout with the parent for layout params but without attaching
 * it, as RecyclerView requires, and wraps the view in a holder.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.sns.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the item's name; a click on the row reports the item bound last.
 */
public final class PickerItemViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();
    private final TextView nameView;
    private final Function1<? super PickerItem, Unit> onItemClick;

    public PickerItemViewHolder(View view, Function1<? super PickerItem, Unit> onItemClick) {
        super(view);
        // The name view is looked up once per holder, not on every bind.
        this.nameView = view.findViewById(R.id.sns_picker_item_name);
        this.onItemClick = onItemClick;
    }

    public final void bind(PickerItem item) {
        this.nameView.setText(item.getName());
        // Each bind replaces the listener, so the lambda captures the newest item; a recycled
        // holder never reports the item it showed before.
        this.itemView.setOnClickListener(v -> this.onItemClick.invoke(item));
    }

    public static final class Companion {
        public final PickerItemViewHolder create(ViewGroup parent, Function1<? super PickerItem, Unit> onItemClick) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_item_picker, parent, false);
            return new PickerItemViewHolder(view, onItemClick);
        }
    }
}
