/*
 * Handles the rater dialog's rate button. It opens the store page, then turns the rater off for
 * good (which also resets its counters) and dismisses the dialog.
 */
package org.garrilio.roamingcallcontrol.core;

import android.content.DialogInterface;

class RateListener implements DialogInterface.OnClickListener {
    final ApplicationRater rater;

    RateListener(ApplicationRater rater) {
        this.rater = rater;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.rater.openStorePage();
        this.rater.neverShowAgain();
        dialog.dismiss();
    }
}
