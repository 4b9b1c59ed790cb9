/*
 * Two insets controller holders: one for API 30 and up that takes the view's platform controller
 * at construction, and one for older levels that keeps only the view.
 */
package app.viewcompat

import android.view.View
import android.view.WindowInsetsController

/** Insets controller on API 30+: the platform controller of the view, or one given directly. */
class PlatformInsetsController(@JvmField var view: View?) {
    /**
     * Read once at construction, and null when view is null. Both fields can be reassigned later.
     */
    @JvmField var controller: WindowInsetsController? = view?.windowInsetsController
}

/** Insets controller before API 30, working on the view. */
class LegacyInsetsController(@JvmField val view: View)
