/*
 * Requests `READ_EXTERNAL_STORAGE` and calls `onGranted` once the permission is held or granted.
 * On denial it shows a dialog with an OK button and a Settings button. The request launcher is
 * registered in `onCreateViewed` and dropped in `onDestroyViewed`. Outside that window,
 * `requestPermission` does nothing when the permission is missing, because the launcher is null.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.Manifest
import android.content.DialogInterface
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.core.common.AndroidUtils
import com.ixrevan.sns.internal.core.common.PermissionUtils
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig

internal class ExternalStoragePermission(
    presenter: BaseFragmentPresenter,
    private val onGranted: () -> Unit,
) : BaseAlertDialogController(presenter) {

    override val screenTag: String = "ExternalStoragePermission"

    private val permission = Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Null before `onCreateViewed` and after `onDestroyViewed`; `launch` is skipped through the
     * safe call in those states.
     */
    private var launcher: ActivityResultLauncher<Array<String>>? = null

    override fun onCreateViewed() {
        // The registration is bound to `viewLifecycleOwner` and is also unregistered explicitly in
        // `onDestroyViewed`.
        launcher = activityResultRegistry.register(
            withClassSuffix("PERMISSION_EXTERNAL_STORAGE"),
            viewLifecycleOwner,
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { onPermissionResult(it) }
    }

    override fun onDestroyViewed() {
        super.onDestroyViewed()
        launcher?.unregister()
        launcher = null
    }

    fun requestPermission() {
        if (hasPermission()) {
            onGranted.invoke()
        } else {
            launcher?.launch(arrayOf(permission))
        }
    }

    // Above Android 9 the permission is treated as granted without asking.
    private fun hasPermission(): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P
            || PermissionUtils.isGranted(context, permission)
    }

    private fun onPermissionResult(grants: Map<String, Boolean>) {
        // A missing key gives null, which counts as denied and shows the dialog.
        if (grants[permission] == true) {
            onGranted.invoke()
        } else {
            showDialog()
        }
    }

    /**
     * The OK button has no listener, so it only dismisses the dialog; Settings is placed on the
     * negative button.
     */
    override fun createDialog(strings: DynamicConfig.DynamicStrings): AlertDialog {
        return SNSAlertDialogBuilder(host.requireContext())
            .setMessage(strings.string("sns_alert_lackOfPhotoLibraryPermissions"))
            .setPositiveButton(strings.string("sns_alert_action_ok"), null)
            .setNegativeButton(strings.string("sns_alert_action_settings"), ::onSettingsClick)
            .create()
    }

    private fun onSettingsClick(dialog: DialogInterface, which: Int) {
        // Both parameters are unused; the signature exists so that `::onSettingsClick` fits the
        // button click listener.
        AndroidUtils.openAppSettings(activity)
    }
}
