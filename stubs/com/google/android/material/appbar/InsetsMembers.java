// Stand-in for the shortened A (last insets) member of material's CollapsingToolbarLayout.
package com.google.android.material.appbar;

import androidx.core.view.WindowInsetsCompat;

public final class InsetsMembers {
    private InsetsMembers() {}

    public static WindowInsetsCompat lastInsets(CollapsingToolbarLayout layout) { return layout.lastInsets; }

    public static void setLastInsets(CollapsingToolbarLayout layout, WindowInsetsCompat insets) { layout.lastInsets = insets; }
}
