/*
 * Lazily creates one shared LicenseManager bound to the application context, so a service or
 * activity passed in is not retained; contexts given on later calls are ignored.
 */
package org.garrilio.roamingcallcontrol.service.license;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.garrilio.roamingcallcontrol.service.storage.PreferenceStorage;

public final class LicenseManagerImpl extends LicenseManager {

    private static LicenseManagerImpl instance;

    private Context context2;

    private LicenseManagerImpl(Context context2) {
        this.context2 = context2;
    }

    public static LicenseManagerImpl getInstance(Context context2) {
        if (instance == null) {
            // The global notifier is swapped out while the instance is built and put back
            // afterwards, leaving it as it was for the caller.
            OnViewChangedNotifier originalWrapper = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            instance = new LicenseManagerImpl(context2.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(originalWrapper);
        }

        return instance;
    }

    private void init() {
        storage = PreferenceStorage.getInstance(context2);
        context = context2;
    }
}
