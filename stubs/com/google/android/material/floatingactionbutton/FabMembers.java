// Stand-in for the shortened collapsedSize/collapsedPadding members of material's
// ExtendedFloatingActionButton: calls the package-private getters.
package com.google.android.material.floatingactionbutton;

public final class FabMembers {
    private FabMembers() {}

    public static int collapsedSize(ExtendedFloatingActionButton fab) { return fab.getCollapsedSize(); }

    public static int collapsedPadding(ExtendedFloatingActionButton fab) { return fab.getCollapsedPadding(); }
}
