/*
 * Shows a confirm or cancel alert before leaving MRTD reading. It reports the dialog's show, its
 * dismiss and each button click to analytics under MrtdExitPopup, and then runs the caller's
 * matching callback. The host fragment supplies the screen and document-set type, read again for
 * every event. Button clicks arrive through MrtdDialogClickListener, which calls the static click
 * handlers.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixrevan.sns.core.presentation.base.BaseFragment;
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.analytics.Popup;
import com.ixrevan.sns.internal.core.analytics.Screen;
import com.ixrevan.sns.internal.core.presentation.common.BaseAlertDialogController;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class MrtdExitDialog extends BaseAlertDialogController {

    /**
     * These run only after the matching click has been tracked.
     */
    public final Function0<Unit> onConfirm;
    public final Function0<Unit> onCancel;

    /**
     * A fixed name returned as the screen tag.
     */
    public final String dialogName;

    public MrtdExitDialog(BaseFragment baseFragment, Function0<Unit> onConfirm, Function0<Unit> onCancel) {
        super(baseFragment);
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.dialogName = "MrtdExitConfirmation";
    }

    private final String docSetType() {
        return getHost().getIdDocSetType();
    }

    /**
     * Rebuilt on every event, so the "fromScreen" value always reflects the host's current screen.
     */
    private final Map<String, Object> analyticsParams() {
        Screen screen = getHost().getScreen();
        return MapsKt.mapOf(new Pair<String, Object>("fromScreen", screen));
    }

    @Override
    public void onDialogShow(DialogInterface dialogInterface) {
        // The show event uses the same screen, doc-set type and params as the click events, so
        // they can be matched in analytics.
        getAnalyticsDelegate().trackPopupShown(getHost().getScreen(), docSetType(), analyticsParams(), Popup.MrtdExitPopup);
    }

    @Override
    public void onDialogDismiss(DialogInterface dialogInterface) {
        getAnalyticsDelegate().trackPopupDismissed(getHost().getScreen(), docSetType(), analyticsParams(), Popup.MrtdExitPopup);
    }

    @Override
    public String getScreenTag() {
        return this.dialogName;
    }

    public static final void onCancelClicked(MrtdExitDialog dialog, DialogInterface dialogInterface, int which) {
        // The click is recorded before the callback runs, so tracking is not skipped by whatever
        // the callback does next.
        dialog.getAnalyticsDelegate().trackControlClicked(dialog.getHost().getScreen(), dialog.docSetType(), Control.CancelButton, dialog.analyticsParams(), Popup.MrtdExitPopup);
        dialog.onCancel.invoke();
    }

    @Override
    public AlertDialog createDialog(DynamicConfig.DynamicStrings dynamicStrings) {
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so the
        // dialog closes only through one of the two buttons. Confirm is wired to the positive
        // button with index 0 and cancel to the negative button with index 1.
        return new SNSAlertDialogBuilder(getActivity()).setMessage(dynamicStrings.getString("sns_mrtdscan_alert_aboutToExit")).setPositiveButton(dynamicStrings.getString("sns_alert_action_confirm"), new MrtdDialogClickListener(this, 0)).setNegativeButton(dynamicStrings.getString("sns_alert_action_cancel"), new MrtdDialogClickListener(this, 1)).setCancelable(false).create();
    }

    public static final void onConfirmClicked(MrtdExitDialog dialog, DialogInterface dialogInterface, int which) {
        // Tracking comes first here too, and then the confirm callback runs.
        dialog.getAnalyticsDelegate().trackControlClicked(dialog.getHost().getScreen(), dialog.docSetType(), Control.ConfirmButton, dialog.analyticsParams(), Popup.MrtdExitPopup);
        dialog.onConfirm.invoke();
    }

}
