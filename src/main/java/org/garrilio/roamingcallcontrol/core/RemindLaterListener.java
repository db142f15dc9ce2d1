/*
 * Handles the rater dialog's remind-later button. It resets the rater's date and run count, so the
 * longer interval applies next, then dismisses the dialog.
 */
package org.garrilio.roamingcallcontrol.core;

import android.content.DialogInterface;

class RemindLaterListener implements DialogInterface.OnClickListener {
    final ApplicationRater rater;

    RemindLaterListener(ApplicationRater rater) {
        this.rater = rater;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.rater.remindLater();
        dialog.dismiss();
    }
}
