/*
 * Positive-button handler of the verify-error dialog: it closes the dialog and clears the
 * activity's dialogShowing flag so that showVerifyError can open a new one.
 */
package org.garrilio.roamingcallcontrol.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final BuyPremiumActivity activity;

    DismissDialogListener(BuyPremiumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        activity.dialogShowing = false;
    }
}
