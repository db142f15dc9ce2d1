/*
 * Dialog button handler that only records the notifier as shown now and resets its run counter,
 * then closes the dialog.
 */
package org.garrilio.roamingcallcontrol.core;

import android.content.DialogInterface;

class MarkShownListener implements DialogInterface.OnClickListener {
    final PremiumNotifier owner;

    MarkShownListener(PremiumNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.markNotifierShown();
        dialog.dismiss();
    }
}
