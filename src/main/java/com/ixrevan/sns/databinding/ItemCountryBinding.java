/*
 * Inflates one country row and keeps its flag, name and checkbox views, so a list adapter can fill
 * each row without looking up views again.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrevan.sns.R;

/** View binding of item_country.xml. */
public final class ItemCountryBinding {
    private final View rootView;
    public final ImageView flag;
    public final TextView name;
    public final CheckBox checkBox;

    /**
     * Ids missing from the layout leave their field null.
     */
    private ItemCountryBinding(View rootView) {
        this.rootView = rootView;
        this.flag = rootView.findViewById(R.id.flag);
        this.name = rootView.findViewById(R.id.name);
        this.checkBox = rootView.findViewById(R.id.checkBox);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflating without attaching lets a RecyclerView add the row itself. Pass true only when the
     * caller wants it added at once.
     */
    public static ItemCountryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_country, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemCountryBinding(root);
    }
}
