/*
 * Utility for placing phone calls directly from any context.
 */
package org.garrilio.roamingcallcontrol.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import org.garrilio.roamingcallcontrol.R;

public class CallUtils {

    /**
     * Calls the given number, or shows a toast if the call permission is missing
     */
    public static void dial(Context context, String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets the call start from a non-Activity context such as a service.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        List<String> permissions = Collections.singletonList(Manifest.permission.CALL_PHONE);
        // ACTION_CALL needs CALL_PHONE. Without it, no call is placed and a long toast formatted
        // with the application name is shown instead.
        if (PermissionUtils.hasAllPermissions(context, permissions)) {
            context.startActivity(callIntent);
        } else {
            Toast.makeText(context, String.format(
                    context.getResources().getString(R.string.permission_missing),
                    context.getResources().getString(R.string.application_name)),
                    Toast.LENGTH_LONG).show();
        }
    }
}
