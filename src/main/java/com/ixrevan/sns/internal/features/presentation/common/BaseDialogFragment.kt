/*
 * Gives SDK picker dialogs a shared base: a full-screen theme, a view binding that is held only
 * while the view exists, and access to the loaded strings. It also has helpers that paint widgets
 * with the theme's common background colour.
 */
package com.ixrevan.sns.internal.features.presentation.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.databinding.SnsFragmentPickerDialogBinding
import com.ixrevan.sns.internal.core.common.SNSCore
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig

/**
 * A full-screen SDK dialog with a toolbar, a search field, a list and a confirm button. The
 * binding lives from onCreateView to onDestroyView.
 */
abstract class BaseDialogFragment : AppCompatDialogFragment() {

    /**
     * Subclasses can read the binding but not replace it. It is null before onCreateView and after
     * onDestroyView, so reads from callbacks must check for null.
     */
    protected var binding: SnsFragmentPickerDialogBinding? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which happens after onCreate,
        // so the theme is chosen here.
        setStyle(STYLE_NORMAL, R.style.SNSPickerDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        SnsFragmentPickerDialogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after super lets the destroyed view hierarchy be collected while
        // the fragment itself stays alive.
        binding = null
    }

    /**
     * The SDK's strings once loaded; null while the SDK has no config.
     */
    suspend fun awaitDynamicStrings(): DynamicConfig.DynamicStrings? = SNSCore.instance.dynamicConfig?.getStrings()

    fun applyToolbarStyle(toolbar: SNSToolbarView) {
        themeColor(SNSColorElement.BACKGROUND_COMMON)?.let(toolbar::setBackgroundColor)
    }

    fun applyInputStyle(inputLayout: TextInputLayout) {
        themeColor(SNSColorElement.BACKGROUND_COMMON)?.let(inputLayout::setBoxBackgroundColor)
    }

    fun applyRecyclerStyle(recyclerView: RecyclerView) {
        themeColor(SNSColorElement.BACKGROUND_COMMON)?.let(recyclerView::setBackgroundColor)
    }

    /**
     * Returns null when no theme is set or no colour comes back for the element. Each apply helper
     * then leaves the widget's background untouched.
     */
    private fun themeColor(element: SNSColorElement): Int? =
        ThemeHelper.theme?.let { ThemeHelper.getColor(it, element) }
}
