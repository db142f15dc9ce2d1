/*
 * Tests of the licence service's commands and of the Samsung purchase listener. handle() builds an
 * intent whose only extra is the command name set to true. It runs that intent through
 * Robolectric's IntentService controller on the calling thread, so results can be checked right
 * after the call. Outcomes are read from the app's licence, from license.json and from the next
 * started activity or service.
 */
package org.garrilio.roamingcallcontrol.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.samsung.android.sdk.iap.lib.c.b;
import com.samsung.android.sdk.iap.lib.c.e;

import java.lang.reflect.Field;
import java.util.Date;

import org.garrilio.roamingcallcontrol.AppFixture;
import org.garrilio.roamingcallcontrol.activity.HomeActivity_;
import org.garrilio.roamingcallcontrol.core.BaseApplication;
import org.garrilio.roamingcallcontrol.core.store.StoreType;
import org.garrilio.roamingcallcontrol.service.license.LicenseManagerImpl;
import org.garrilio.roamingcallcontrol.service.license.SamsungLicenseListener;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LicenseServiceTest extends AppFixture {

    private static void handle(String command) {
        Intent intent = new Intent(app(), LicenseService_.class).putExtra(command, true);
        // create() followed by handleIntent() runs the service's intent handling at once, without
        // a worker thread.
        Robolectric.buildIntentService(LicenseService_.class, intent).create().handleIntent();
    }

    @Test
    public void validateLicenseInvalidatesACodeFromAnotherDevice() throws Exception {
        // The code is set directly rather than made by storePurchase on this device. Validation
        // must drop the code but keep the transaction id in license.json.
        app().getLicense().setTransactionId("order-1");
        app().getLicense().setCode("code-of-another-device");

        handle("validateLicense");

        assertFalse(app().getLicense().isValid());
        assertFalse(read("license.json").contains("\"code\""));
        assertTrue(read("license.json").contains("\"transactionId\":\"order-1\""));
    }

    @Test
    public void validateLicenseKeepsThisDevicesPurchase() throws Exception {
        // storePurchase produces a code that is already valid here, which the validate command
        // then keeps.
        LicenseManagerImpl.getInstance(app()).storePurchase("order-2", new Date());
        assertTrue(LicenseManagerImpl.getInstance(app()).isLicenseValid());

        handle("validateLicense");

        assertTrue(app().getLicense().isValid());
        assertTrue(read("license.json").contains("\"code\""));
    }

    @Test
    public void samsungCommandsReachTheStoreWhichAnswersUnpaid() throws Exception {
        // The private store field is set to SAMSUNG by reflection, so that both commands take the
        // Samsung path.
        Field store = BaseApplication.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(app(), StoreType.SAMSUNG);

        handle("purchaseAndVerifyLicense");
        handle("verifyLicense");

        // Neither command leaves a valid licence or starts an activity.
        assertFalse(app().getLicense().isValid());
        assertNull(nextStartedActivity());
    }

    @Test
    public void samsungPaymentStoresTheLicenceOrAsksForVerification() throws Exception {
        SamsungLicenseListener listener = SamsungLicenseListener.getInstance(app());

        listener.a(new b(-1003), (e) null);
        // The first outcome is a verify request to LicenseService_, still without a licence.
        Intent verify = shadowOf(app()).getNextStartedService();
        assertEquals(LicenseService_.class.getName(), verify.getComponent().getClassName());
        assertTrue(verify.getBooleanExtra("verifyLicense", false));
        assertFalse(app().getLicense().isValid());

        listener.a(new b(0), new e("pay-1", "2016.04.14 12:00:00"));
        // Only the second call leaves a valid licence, saved under pay-1, and opens the home
        // screen with licenseValidated set.
        assertTrue(app().getLicense().isValid());
        assertTrue(read("license.json").contains("\"transactionId\":\"pay-1\""));
        Intent home = nextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("licenseValidated", false));
    }
}
