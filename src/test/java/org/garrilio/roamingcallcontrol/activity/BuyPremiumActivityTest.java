/*
 * Tests the premium purchase screen against a fake Play billing service that Robolectric hands out
 * when the activity binds. The fake reports support, returns the owned purchases a test puts in
 * its lists and records the developer payload of a buy request. openAndBuy binds the fake, starts
 * the screen, runs queued main-looper work, clicks the buy/verify button and drains the looper
 * again, so binding callbacks and background tasks are done before assertions. The tests cover an
 * owned purchase, a purchase finished through the buy intent's result, and no billing service at
 * all.
 */
package org.garrilio.roamingcallcontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Arrays;

import org.garrilio.roamingcallcontrol.AppFixture;
import org.garrilio.roamingcallcontrol.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class BuyPremiumActivityTest extends AppFixture {

    /** The test's own Play billing service: owns the given purchases, records the buy request. */
    private static class Billing extends IInAppBillingService.Stub {
        /**
         * Parallel lists: the product id at index i belongs to the purchase data at index i; both
         * empty means nothing is owned.
         */
        final ArrayList<String> skus = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        String buyPayload;

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // 0 is the billing service's OK result, here and in RESPONSE_CODE below.
            return 0;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            Bundle purchases = new Bundle();
            purchases.putInt("RESPONSE_CODE", 0);
            // Keys follow the billing service's bundle format, which the activity reads.
            purchases.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            purchases.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            return purchases;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            buyPayload = payload;
            Bundle buy = new Bundle();
            // The target of this pending intent is never run; the test feeds the purchase result
            // straight into onActivityResult.
            buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(app(), 0, new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
            return buy;
        }
    }

    @Before
    public void runTasksAtOnce() {
        // Runs background tasks on the calling thread, so the activity's billing work finishes
        // inside the click and openAndBuy can return a settled screen.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static BuyPremiumActivity_ openAndBuy(Billing billing) {
        if (billing != null) {
            // The intent must match the activity's bind request for Robolectric to return the
            // fake; with null billing nothing is registered, so the activity never gets a
            // connected service, which the third test relies on.
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), billing);
        }
        BuyPremiumActivity_ activity = Robolectric.buildActivity(BuyPremiumActivity_.class).setup().get();
        // Delivers the posted service connection before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.buyVerifyLicenseButton).performClick();
        // Runs what the click posted, such as dialogs and the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void ownedPurchaseStoresTheLicenceAndOpensHome() throws Exception {
        Billing billing = new Billing();
        billing.skus.add("premium_features");
        // Minimal purchase data: the order id becomes the stored transactionId, and purchaseTime
        // is given as a string of milliseconds.
        billing.data.add("{\"orderId\":\"GPA.1\",\"purchaseTime\":\"1460639646112\"}");

        BuyPremiumActivity_ activity = openAndBuy(billing);

        assertTrue(app().getLicense().isValid());
        // Checks the file, not just memory, so the license was also persisted.
        assertTrue(read("license.json").contains("\"transactionId\":\"GPA.1\""));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        // The home screen shows its thank-you toast for this extra, as HomeActivityTest covers.
        assertTrue(home.getBooleanExtra("licenseValidated", false));
    }

    @Test
    public void noPurchaseAsksForTheBuyIntentAndTheResultStoresTheLicence() throws Exception {
        Billing billing = new Billing();
        BuyPremiumActivity_ activity = openAndBuy(billing);

        // With nothing owned, the activity asked for a buy intent carrying its own developer
        // payload, which the fake recorded.
        assertEquals(activity.getDeveloperPayload(), billing.buyPayload);
        assertFalse(app().getLicense().isValid());

        // A result whose developerPayload differs from the requested one is rejected and leaves
        // the license invalid.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"orderId\":\"GPA.2\",\"purchaseTime\":\"1460639646112\",\"developerPayload\":\"other\"}"));
        assertFalse(app().getLicense().isValid());

        // The same order with the matching payload is accepted and written to license.json.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"orderId\":\"GPA.2\",\"purchaseTime\":\"1460639646112\",\"developerPayload\":\"" + billing.buyPayload + "\"}"));
        assertTrue(app().getLicense().isValid());
        assertTrue(read("license.json").contains("\"transactionId\":\"GPA.2\""));
    }

    @Test
    public void noBillingServiceShowsTheErrorDialog() {
        BuyPremiumActivity_ activity = openAndBuy(null);

        // The price text shows even when billing is unavailable.
        assertTrue(((TextView) activity.findViewById(R.id.buyPremiumMessage1TextView)).getText().toString()
                .startsWith("Buy Roaming Call Control Premium for 1.99 USD"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message embeds the error key the activity uses for a service that never connected.
        assertEquals("The purchase could not be verified (disconnectedIInAppBillingService).", shadowOf(dialog).getMessage().toString());

        // The negative button offers to mail support: it starts a chooser wrapping an email intent
        // whose text carries the same error key.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The email intent itself sits inside the chooser's EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList("support@example.org"), Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Error details: disconnectedIInAppBillingService", email.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(app().getLicense().isValid());
    }
}
