/*
 * Lazily creates the single SamsungIapListener, built on the application context, and fills the
 * base fields that the superclass constructor leaves unset.
 */
package org.garrilio.roamingcallcontrol.service.license;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SamsungLicenseListener extends SamsungIapListener {

    private Context context3;

    private static SamsungLicenseListener instance;

    private SamsungLicenseListener(Context context3) {
        super(context3);
        this.context3 = context3;
    }

    public static SamsungLicenseListener getInstance(Context context3) {
        if (instance == null) {
            OnViewChangedNotifier originalWrapper = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            instance = new SamsungLicenseListener(context3.getApplicationContext());
            // init must run before the instance is returned; until then context and licenseManager
            // are null and startPurchase or the result handlers would fail.
            instance.init();
            OnViewChangedNotifier.replaceNotifier(originalWrapper);
        }

        return instance;
    }

    private void init() {
        // Shares the same LicenseManagerImpl singleton that LicenseService_ uses.
        licenseManager = LicenseManagerImpl.getInstance(context3);
        context = context3;
    }
}
