/*
 * Static helpers over the support library's runtime permission checks; each takes a list of
 * permission names and checks every entry.
 */
package org.garrilio.roamingcallcontrol.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Returns the ungranted permissions in input order; an empty result means all are granted, and
     * duplicates in the input are repeated.
     */
    public static List<String> getDeniedPermissions(Context context, List<String> permissions) {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        return missingPermissions;
    }

    /**
     * Stops at the first ungranted permission; an empty list yields true.
     */
    public static Boolean hasAllPermissions(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true as soon as any ungranted permission should show a rationale; granted
     * permissions are never checked for a rationale.
     */
    public static Boolean needsRationale(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void requestPermissions(Activity activity, List<String> permissions) {
        // The request code is the list's hash code, so the same list contents map to the same code
        // in the result callback.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), permissions.hashCode());
    }

}
