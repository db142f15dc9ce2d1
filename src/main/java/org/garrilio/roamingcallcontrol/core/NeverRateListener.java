/*
 * Handles the rater dialog's "never" button: it tells the rater to stop showing and persist that
 * choice, then dismisses the dialog.
 */
package org.garrilio.roamingcallcontrol.core;

import android.content.DialogInterface;

class NeverRateListener implements DialogInterface.OnClickListener {
    final ApplicationRater rater;

    NeverRateListener(ApplicationRater rater) {
        this.rater = rater;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.rater.neverShowAgain();
        dialog.dismiss();
    }
}
