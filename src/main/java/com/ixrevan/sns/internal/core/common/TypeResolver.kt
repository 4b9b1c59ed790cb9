/*
 * Finds the id-doc-set type by walking up from a fragment through its parents.
 */
package com.ixrevan.sns.internal.core.common

import androidx.fragment.app.Fragment
import com.ixrevan.sns.core.presentation.base.BaseFragment

/**
 * The id-doc-set type a screen belongs to: the nearest one in the arguments of the fragment or
 * one of its parents.
 */
object TypeResolver {

    fun resolve(fragment: Fragment): String? =
        generateSequence(fragment) { it.parentFragment }
            .firstNotNullOfOrNull { it.arguments?.getString(BaseFragment.ARGS_ID_DOC_SET_TYPE) }
}
