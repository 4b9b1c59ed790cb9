// Stand-in for the Flutter embedding's ViewUtils: the visitor and the view-type match it runs.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    public interface ViewVisitor {
        boolean run(View view);
    }

    /** Whether the view is an instance of one of the classes. */
    public static boolean b(Class<?>[] viewTypes, View view) {
        if (viewTypes == null) return false;
        for (Class<?> type : viewTypes) {
            if (type.isInstance(view)) return true;
        }
        return false;
    }
}
