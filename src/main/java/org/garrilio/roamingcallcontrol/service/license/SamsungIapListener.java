/*
 * Bridges the Samsung IAP library to the license manager: startPurchase and queryPurchases pass
 * requests to the library helper along with this object, and the two overridden a methods take
 * results, store matching purchases through LicenseManager and open the home screen. A -1003
 * result on a single purchase restarts LicenseService_ with verifyLicense, which leads back to
 * queryPurchases. The context and licenseManager fields are not set by this constructor;
 * SamsungLicenseListener.init assigns them, and every method besides the constructor needs them.
 */
package org.garrilio.roamingcallcontrol.service.license;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.samsung.android.sdk.iap.lib.b.e;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.activity.HomeActivity_;
import org.garrilio.roamingcallcontrol.core.BaseApplication;
import org.garrilio.roamingcallcontrol.service.LicenseService_;

public class SamsungIapListener implements com.samsung.android.sdk.iap.lib.b.a, e {

    private BaseApplication appState;

    /**
     * Parses purchase timestamps laid out as year.month.day hour:minute:second; any other layout
     * throws ParseException and that purchase is not stored.
     */
    private static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy.MM.dd HH:mm:ss", Locale.getDefault());
    /**
     * Formats today's date as eight digits for the upper bound of the purchase query.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyyMMdd", Locale.getDefault());

    private com.samsung.android.sdk.iap.lib.a.a iapHelper = null;

    protected Context context;
    protected LicenseManager licenseManager;

    public SamsungIapListener(Context context) {
        appState = BaseApplication.getInstance();
        // Uses the constructor argument, unlike the other methods, which read the context field
        // assigned later.
        iapHelper = com.samsung.android.sdk.iap.lib.a.a.a(context, 0);
    }

    public void startPurchase() {
        // The item id comes from the samsung_iap_item_id string resource, the same id used to pick
        // purchases out of query results.
        iapHelper.a(context.getResources().getString(R.string.samsung_iap_item_id),
                true, this);
    }

    public void queryPurchases() {
        // query purchases up to today
        iapHelper.a(1,
                100,
                "20140101",
                DATE_FORMAT.format(new Date()),
                this);
    }

    @Override
    public void a(com.samsung.android.sdk.iap.lib.c.b result,
                  com.samsung.android.sdk.iap.lib.c.e purchase) {

        // Store purchase data and show the home screen on result code 0
        if (result.a() == 0) {
            try {
                // A parse failure skips both storing and launching home, so the license stays as
                // it was.
                licenseManager.storePurchase(purchase.b(), DATE_TIME_FORMAT.parse(purchase.d()));
                launchHome();
            } catch (ParseException ex) {
                Log.e("SamsungIapService", "Cannot parse purchase date!");
                ex.printStackTrace();
            }
        }

        // Trigger a license check on result code -1003
        if (result.a() == -1003) {
            Intent trigger = new Intent(appState, LicenseService_.class);
            trigger.putExtra("verifyLicense", true);
            context.startService(trigger);
        }
    }

    @Override
    public void a(com.samsung.android.sdk.iap.lib.c.b result,
                  ArrayList<com.samsung.android.sdk.iap.lib.c.c> list) {

        if (result.a() == 0) {
            for (com.samsung.android.sdk.iap.lib.c.c item : list) {
                try {
                    // Items with any other id are ignored; if several match, each call overwrites
                    // the previous transaction, so the last match in the list wins.
                    if (item.a().equals(context.getResources().getString(R.string.samsung_iap_item_id))) {
                        licenseManager.storePurchase(item.b(), DATE_TIME_FORMAT.parse(item.c()));
                    }
                } catch (Resources.NotFoundException ex) {
                    Log.e("SamsungIapService", "Purchase date not found!");
                    ex.printStackTrace();
                } catch (ParseException ex) {
                    Log.e("SamsungIapService", "Cannot parse purchase date!");
                    ex.printStackTrace();
                }
            }
            // Launch UI if license has been validated
            if (appState.getLicense().isValid()) {
                // Checked after the loop so the home screen opens at most once per result, whether
                // or not this result stored anything.
                launchHome();
            }
        }
    }

    private void launchHome() {
        Intent trigger = new Intent(appState, HomeActivity_.class);
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // with it removes the existing task so the home screen becomes its root.
        trigger.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        trigger.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        trigger.putExtra("licenseValidated", true);
        context.startActivity(trigger);
    }
}
