/*
 * Forwards an alert-dialog button click to MrtdExitDialog's confirm or cancel handler, chosen by
 * an index fixed at construction.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.content.DialogInterface;

public final class MrtdDialogClickListener implements DialogInterface.OnClickListener {

    public final int index;

    public final MrtdExitDialog owner;

    public MrtdDialogClickListener(MrtdExitDialog dialog, int index) {
        super();
        this.index = index;
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index 0 means confirm and any other value means cancel; createDialog builds the positive
        // button with 0 and the negative with 1.
        switch (this.index) {
            case 0:
                MrtdExitDialog.onConfirmClicked(this.owner, dialog, which);
                return;
            default:
                MrtdExitDialog.onCancelClicked(this.owner, dialog, which);
                return;
        }
    }

}
