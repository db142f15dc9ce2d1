/*
 * Dialog button handler that switches the premium notifier off for good, which also records it as
 * shown, then closes the dialog.
 */
package org.garrilio.roamingcallcontrol.core;

import android.content.DialogInterface;

class DisableListener implements DialogInterface.OnClickListener {
    final PremiumNotifier owner;

    DisableListener(PremiumNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.disableNotifier();
        dialog.dismiss();
    }
}
