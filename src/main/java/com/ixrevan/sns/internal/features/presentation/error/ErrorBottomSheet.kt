/*
 * Shows an error message and a single button in a bottom sheet, and tapping the button closes it.
 * Both texts travel as CharSequence fragment arguments from newInstance and are read back in
 * onViewCreated, so styled text is kept and the sheet can be recreated with the same content.
 */
package com.ixrevan.sns.internal.features.presentation.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrevan.sns.R

class ErrorBottomSheet : BottomSheetDialogFragment() {

    companion object {

        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_BUTTON_TEXT = "arg_button"

        /**
         * A null message or button text is stored as null and later leaves that view's text empty.
         */
        fun newInstance(message: CharSequence?, buttonText: CharSequence?): ErrorBottomSheet {
            return ErrorBottomSheet().apply {
                val bundle = Bundle().apply {
                    putCharSequence(ARG_MESSAGE, message)
                    putCharSequence(ARG_BUTTON_TEXT, buttonText)
                }
                arguments = bundle
            }
        }
    }

    /**
     * Takes a View so it can be passed as a click listener reference.
     */
    private fun onDismissClicked(view: View) {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_error_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are looked up from the inflated layout instead of being held in fields, and a view
        // that is not found is skipped.
        view.findViewById<TextView?>(R.id.sns_text)?.also { textView ->
            textView.text = arguments?.getCharSequence(ARG_MESSAGE)
        }

        view.findViewById<Button?>(R.id.sns_button)?.also { button ->
            button.text = arguments?.getCharSequence(ARG_BUTTON_TEXT)
            button.setOnClickListener(::onDismissClicked)
        }
    }
}
