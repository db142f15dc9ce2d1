/*
 * Concrete service that wires the singleton store, license manager and Samsung listener into the
 * base class fields when the service is created.
 */
package org.garrilio.roamingcallcontrol.service;

import android.annotation.SuppressLint;

import org.garrilio.roamingcallcontrol.service.license.LicenseManagerImpl;
import org.garrilio.roamingcallcontrol.service.license.SamsungLicenseListener;
import org.garrilio.roamingcallcontrol.service.storage.PreferenceStorage;

@SuppressLint("Registered")
public final class LicenseService_ extends LicenseServiceBase {
    private void initServices() {
        licenseManager = LicenseManagerImpl.getInstance(this);
        storage = PreferenceStorage.getInstance(this);
        iapListener = SamsungLicenseListener.getInstance(this);
    }

    @Override
    public void onCreate() {
        // Must run before super.onCreate so the fields are set before any intent reaches
        // onHandleIntent.
        initServices();
        super.onCreate();
    }
}
