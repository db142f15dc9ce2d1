/*
 * Runs license commands that arrive as boolean intent extras on the IntentService worker thread:
 * an optional check of the stored license code, then Samsung purchase or purchase-query requests.
 * The store, license manager and purchase listener fields stay null in this class and must be
 * assigned by a subclass before any intent is handled, because onHandleIntent dereferences them.
 */
package org.garrilio.roamingcallcontrol.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;

import org.garrilio.roamingcallcontrol.core.BaseApplication;
import org.garrilio.roamingcallcontrol.core.store.StoreType;
import org.garrilio.roamingcallcontrol.service.license.LicenseManager;
import org.garrilio.roamingcallcontrol.service.license.SamsungIapListener;
import org.garrilio.roamingcallcontrol.service.storage.CallCorrectionStore;

@SuppressLint("Registered")
public class LicenseServiceBase extends IntentService {

    private BaseApplication appState;

    protected CallCorrectionStore storage;
    protected LicenseManager licenseManager;
    protected SamsungIapListener iapListener;

    public LicenseServiceBase() {
        super(LicenseServiceBase.class.getName());
        // Captured once per service instance; getLicense(), getStore() and getStoragePaths() are
        // read through it for every command.
        appState = BaseApplication.getInstance();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Commands to be executed
        Boolean validateLicense = intent.getBooleanExtra(
                "validateLicense", false);
        // Each flag defaults to false when absent, and one intent may set several; they always run
        // in the fixed order below: validate, purchase, then verify.
        Boolean purchaseAndVerifyLicense = intent.getBooleanExtra(
                "purchaseAndVerifyLicense", false);
        Boolean verifyLicense = intent.getBooleanExtra(
                "verifyLicense", false);

        // Check stored data
        if (validateLicense && !licenseManager.isLicenseValid()) {
            // Only a failed check changes anything: the in-memory license is invalidated first so
            // that the write below persists the invalidated state.
            appState.getLicense().invalidate();
            storage.write(appState.getLicense(),
                    appState.getStoragePaths().getBinDir(), appState.getStoragePaths().getLicenseFileName());
        }

        // Purchase and verify license
        if (purchaseAndVerifyLicense && appState.getStore().equals(StoreType.SAMSUNG)) {
            // Both purchase branches are skipped for any store other than Samsung.
            iapListener.startPurchase();
        }

        // Verify license
        if (verifyLicense && appState.getStore().equals(StoreType.SAMSUNG)) {
            iapListener.queryPurchases();
        }
    }
}
