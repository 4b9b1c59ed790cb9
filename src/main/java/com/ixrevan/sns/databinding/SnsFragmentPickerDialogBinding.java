/*
 * Inflates the picker dialog layout, whose root must be a LinearLayout, and keeps its toolbar,
 * search input, list and confirm button. The root is exposed as a public field and through
 * getRoot.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSToolbarView;

/** View binding of sns_fragment_picker_dialog.xml. */
public final class SnsFragmentPickerDialogBinding {
    public final LinearLayout rootView;
    public final SNSToolbarView toolbar;
    public final TextInputLayout inputLayout;
    public final RecyclerView recyclerView;
    public final Button confirmButton;

    /**
     * Each lookup returns null when the layout has no view with that id.
     */
    private SnsFragmentPickerDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.inputLayout = rootView.findViewById(R.id.input_layout);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.confirmButton = rootView.findViewById(R.id.confirm_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root is created unattached, and is added to the parent only when attachToParent is true.
     */
    public static SnsFragmentPickerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sns_fragment_picker_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        // Casts the inflated root; a layout whose root is not a LinearLayout makes this throw
        // ClassCastException.
        return new SnsFragmentPickerDialogBinding((LinearLayout) root);
    }
}
