package org.garrilio.roamingcallcontrol.core;

import android.content.DialogInterface;
import android.util.Log;

import java.util.List;

import org.garrilio.roamingcallcontrol.activity.BaseActivity;
import org.garrilio.roamingcallcontrol.util.PermissionUtils;

class GrantPermissionListener implements DialogInterface.OnClickListener {
    final PermissionRationale rationale;

    final List permissions;

    GrantPermissionListener(PermissionRationale rationale, List permissions) {
        this.rationale = rationale;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The request is made here, so the activity's request on resume is dropped. A
        // non-BaseActivity only logs an error, and the request still goes ahead.
        if (this.rationale.activity instanceof BaseActivity) {
            ((BaseActivity)(this.rationale.activity)).setRequestPermissionsOnResume(false);
        } else {
            Log.e("PermissionRationale", "Unexpected activity type!");
        }
        PermissionUtils.requestPermissions(this.rationale.activity, this.permissions);

        // Disabled after requesting, so later calls go straight to the permission request.
        this.rationale.disableRationale();
        dialog.dismiss();
    }
}
