/*
 * Builds alert dialogs in the SDK's SNSAlertDialog style, and shows them through a static helper
 * that Java can call.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.ixrevan.sns.R

/** An alert dialog in the SDK's dialog theme. */
open class SNSAlertDialogBuilder(context: Context) : AlertDialog.Builder(context, R.style.SNSAlertDialog) {

    companion object {
        /** Shows the dialog. */
        @JvmStatic
        fun showWithThemeExtension(dialog: AlertDialog) {
            // Calls show and does nothing else to the dialog.
            dialog.show()
        }
    }
}
