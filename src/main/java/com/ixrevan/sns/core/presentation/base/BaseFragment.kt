/*
 * Base of the SDK's fragments. Each one pairs with a view model, an analytics screen and a log
 * tag, reads its id-doc-set type from its arguments, and moves on by replacing itself in its
 * container.
 */
package com.ixrevan.sns.core.presentation.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.ixrevan.sns.internal.core.analytics.AnalyticsDelegate
import com.ixrevan.sns.internal.core.analytics.Screen

abstract class BaseFragment(@LayoutRes layoutId: Int = 0) : Fragment(layoutId) {

    abstract val viewModel: BaseStateViewModel

    /**
     * Subclasses that do not override this report as Other.
     */
    open val screen: Screen get() = Screen.Other

    open val logTag: String get() = javaClass.simpleName

    val analyticsDelegate = AnalyticsDelegate()

    /**
     * Returns an empty string, not null, when there are no arguments or the key is missing.
     */
    fun getIdDocSetType(): String = arguments?.getString(ARGS_ID_DOC_SET_TYPE) ?: ""

    /** Replaces this fragment in its container, back-stacked under [tag]. */
    fun navigateTo(fragment: Fragment, tag: String) {
        // The fragment's id is the container it was added to, so the new fragment takes its place
        // there, and back returns to this one.
        parentFragmentManager.beginTransaction()
            .replace(id, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    companion object {
        const val ARGS_ID_DOC_SET_TYPE = "ARGS_ID_DOC_SET_TYPE"
    }
}
