/*
 * Shows one alert dialog per controller, built from dynamic strings fetched through
 * launchWithStrings. showDialog reuses the held dialog when there is one. Otherwise it runs
 * ShowDialogAction, which asks the subclass's createDialog for the dialog, wires its show and
 * dismiss listeners to the onDialogShow and onDialogDismiss hooks, shows it and stores it.
 * Destroying the view dismisses and drops the held dialog, so the next showDialog builds a fresh
 * one.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig

abstract class BaseAlertDialogController : BaseFragmentPresenter {

    constructor(host: BaseFragment) : super(host)

    constructor(parent: BaseFragmentPresenter) : super(parent)

    /**
     * Set only after a dialog has been shown; it is null until then and becomes null again once
     * the view is destroyed.
     */
    protected var dialog: AlertDialog? = null

    abstract fun createDialog(
        strings: DynamicConfig.DynamicStrings,
    ): AlertDialog

    open fun onDialogShow(dialogInterface: DialogInterface) {
    }

    open fun onDialogDismiss(dialogInterface: DialogInterface) {
    }

    override fun onDestroyViewed() {
        dialog?.dismiss()
        dialog = null
    }

    fun showDialog() {
        // An existing dialog is only re-shown when it is currently hidden.
        dialog?.let {
            if (!it.isShowing) SNSAlertDialogBuilder.showWithThemeExtension(it)
            return
        }

        // Reached when no dialog is held. Strings load asynchronously, so the dialog appears
        // later, and not at all if the view is destroyed first.
        launchWithStrings(ShowDialogAction(this))
    }

    private class ShowDialogAction(
        private val controller: BaseAlertDialogController,
    ) : (DynamicConfig.DynamicStrings) -> Unit {
        override fun invoke(strings: DynamicConfig.DynamicStrings) {
            showCreatedDialog(strings)
        }

        /**
         * Listeners are attached before the dialog is shown so the show callback is not missed.
         */
        private fun showCreatedDialog(strings: DynamicConfig.DynamicStrings) {
            val alert = controller.createDialog(strings)
            alert.setOnShowListener {
                controller.logDebug("Showing dialog.")
                controller.onDialogShow(it)
            }
            alert.setOnDismissListener {
                controller.logDebug("Dismissing dialog.")
                controller.onDialogDismiss(it)
            }
            SNSAlertDialogBuilder.showWithThemeExtension(alert)

            controller.dialog = alert
        }
    }
}
