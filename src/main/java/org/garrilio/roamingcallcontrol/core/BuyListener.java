/*
 * Dialog button handler that opens the premium purchase screen, then switches the notifier off,
 * records it as shown and closes the dialog.
 */
package org.garrilio.roamingcallcontrol.core;

import android.content.DialogInterface;

class BuyListener implements DialogInterface.OnClickListener {
    final PremiumNotifier owner;

    BuyListener(PremiumNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.openBuyPremium();
        // TODO Check if buying was successful
        owner.disableNotifier();
        dialog.dismiss();
    }
}
