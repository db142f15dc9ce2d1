/*
 * Handles the rationale dialog's wiki button. It opens the wiki page, turns the rationale off and
 * saves that, then dismisses the dialog without requesting any permission.
 */
package org.garrilio.roamingcallcontrol.core;

import android.content.DialogInterface;

class OpenWikiListener implements DialogInterface.OnClickListener {
    final PermissionRationale rationale;

    OpenWikiListener(PermissionRationale rationale) {
        this.rationale = rationale;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.rationale.openWiki();

        this.rationale.disableRationale();
        dialog.dismiss();
    }
}
