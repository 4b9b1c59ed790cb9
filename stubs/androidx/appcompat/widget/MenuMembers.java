// Stand-in for the shortened members of appcompat's ActionMenuView (v, A) and Toolbar (I):
// reads the package-private fields they name.
package androidx.appcompat.widget;

public final class MenuMembers {
    private MenuMembers() {}

    public static Object builderCallback(ActionMenuView view) { return view.mMenuBuilderCallback; }

    public static Object itemClickListener(ActionMenuView view) { return view.mOnMenuItemClickListener; }

    public static Object itemClickListener(Toolbar toolbar) { return toolbar.mOnMenuItemClickListener; }
}
