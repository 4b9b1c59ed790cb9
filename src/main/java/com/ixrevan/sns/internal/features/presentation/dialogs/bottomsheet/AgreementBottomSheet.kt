/*
 * Shows agreement text in a bottom sheet that opens fully expanded, choosing between an HTML web
 * view and a formatted, link-aware text view based on the string passed to newInstance. The
 * fragment argument carries the content into onViewCreated. The toolbar close button, the dialog's
 * show listener and onDismiss report screen, click and dismiss events to one lazily built
 * AnalyticsTracker keyed by a resolved type. Link taps in plain text go to the host activity when
 * it implements AgreementListener, and the view binding lives only between onCreateView and
 * onDestroyView.
 */
package com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.databinding.AgreementBinding
import com.ixrevan.sns.internal.core.analytics.AnalyticsTracker
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.AgreementListener
import com.ixrevan.sns.internal.core.common.HtmlDetector
import com.ixrevan.sns.internal.core.common.SNSCore
import com.ixrevan.sns.internal.core.common.StringFormatter
import com.ixrevan.sns.internal.core.common.TextLinkBinder
import com.ixrevan.sns.internal.core.common.TypeResolver

internal class AgreementBottomSheet : BottomSheetDialogFragment() {

    companion object {

        private const val ARGS_DATA = "ARGS_DATA"

        /**
         * Stores the content in the fragment arguments, so it is restored when the framework
         * recreates the fragment, which a constructor parameter would not be.
         */
        fun newInstance(data: String): AgreementBottomSheet {
            return AgreementBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARGS_DATA, data)
                }
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: AgreementBinding? = null

    /**
     * Read from the current activity on each access; it is null when the activity does not
     * implement AgreementListener, and link taps are then dropped.
     */
    private val listener: AgreementListener? get() = activity as? AgreementListener

    /**
     * Resolved once on first use, falling back to TYPE_UNKNOWN when the resolver returns null; it
     * is sent with every analytics event.
     */
    private val type: String by lazy {
        TypeResolver.resolve(this) ?: "TYPE_UNKNOWN"
    }

    val analytics: AnalyticsTracker by lazy {
         AnalyticsTracker(Screen.AgreementScreen, type)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Registered here because the dialog exists only after super creates it; onDialogShow then
        // expands the sheet.
        dialog.setOnShowListener(::onDialogShow)
        return dialog
    }

    // DialogFragment puts its own dismiss listener on the dialog, so dismissal is taken here.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Covers every way the sheet closes, including the close button, which has already
        // recorded its click by then.
        onDialogDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AgreementBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.let(::setupToolbar)
        // Without a data argument, neither container is hidden and no content is loaded.
        arguments?.getString(ARGS_DATA)?.let { data ->
            val isHtml = HtmlDetector.isHtml(data)
            // Exactly one container stays visible: HTML goes to the web view and anything else to
            // the text view.
            if (isHtml) {
                binding?.textContainer?.visibility = View.GONE
                // Loads the string itself as an HTML page with no base or history URL, encoded as
                // UTF-8.
                binding?.webView?.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
            } else {
                binding?.webContainer?.visibility = View.GONE
                binding?.textView?.text = StringFormatter.format(data, requireContext())
                binding?.textView?.let {
                    // Link taps in the formatted text are passed to the activity listener rather
                    // than opened here.
                    TextLinkBinder.bind(it) { url ->
                        listener?.onLinkClick(url)
                    }
                }
            }
        }

        // When both the theme and its horizontal screen margin exist, the margin becomes the web
        // container's left and right padding and its top and bottom padding are kept; for example,
        // a metric of 16 gives padding 16 on each side.
        ThemeHelper.theme?.let { theme ->
            ThemeHelper.getMetric(theme, SNSMetricElement.SCREEN_HORIZONTAL_MARGIN)?.toFloat()
        }?.let { margin ->
            binding?.webContainer?.setPadding(
                margin.toInt(),
                binding?.webContainer?.paddingTop ?: 0,
                margin.toInt(),
                binding?.webContainer?.paddingBottom ?: 0
            )
        }
    }

    private fun setupToolbar(toolbar: SNSToolbarView) {
        val iconHandler = SNSCore.iconHandler
        val context = requireContext()
        // An icon from the configured icon handler takes priority, and the bundled close drawable
        // is used when the handler returns null.
        val iconClose = iconHandler.onResolveIcon(context, SNSIconHandler.SNSCommonIcons.CLOSE.imageName)
            ?: context.resources.getDrawable(R.drawable.sns_ic_close, context.theme)

        toolbar.setCloseButtonDrawable(iconClose)
        toolbar.setOnCloseButtonClickListener { onCloseClicked() }
    }

    // Opens the sheet fully expanded once the dialog is shown
    private fun onDialogShow(dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog).findViewById<FrameLayout?>(com.grandmarkets.R.id.design_bottom_sheet)?.let { bottomSheetView ->
            BottomSheetBehavior.from(bottomSheetView).state = BottomSheetBehavior.STATE_EXPANDED
            // The screen event is recorded only when the sheet view is found, so it follows the
            // expansion.
            analytics.track(Screen.AgreementScreen, type)
        }
    }

    private fun onDialogDismiss(dialogInterface: DialogInterface) {
        analytics.trackDismiss(Screen.AgreementScreen, type)
    }

    private fun onCloseClicked() {
        // The click is tracked before dismiss, so a close tap logs the click and then, through
        // onDismiss, the dismiss.
        analytics.trackClick(Screen.AgreementScreen, type, Control.CloseButton)
        dismiss()
    }
}
