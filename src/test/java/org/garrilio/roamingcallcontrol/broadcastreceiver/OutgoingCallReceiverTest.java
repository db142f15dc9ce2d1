/*
 * Tests of the app's outgoing call receiver, which sees each dialled number in an ordered
 * broadcast and may replace it. dial() sends the broadcast with the number as the initial result
 * data and a final Result receiver, so Result reads the number the call goes ahead with. On
 * Android, null result data cancels the call. The @Before method grants call permission and sets a
 * German SIM roaming on a US network. Held-back calls are then traced through the activity started
 * next: either the dial screen or a tel: redial.
 */
package org.garrilio.roamingcallcontrol.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.garrilio.roamingcallcontrol.AppFixture;
import org.garrilio.roamingcallcontrol.activity.DialActivity_;
import org.junit.Before;
import org.junit.Test;

public class OutgoingCallReceiverTest extends AppFixture {
    private static final String GERMAN_MOBILE = "015123456789";

    /** Collects what the outgoing call is placed with after the app's receiver ran. */
    private static class Result extends BroadcastReceiver {
        /**
         * Starts as "unset" so that a receiver that never ran can be told apart from one that read
         * null data.
         */
        String number = "unset";

        @Override
        public void onReceive(Context context, Intent intent) {
            number = getResultData();
        }
    }

    @Before
    public void roamInTheUnitedStatesWithAGermanSim() {
        grantCallPermission();
        telephony().setIsNetworkRoaming(true);
        telephony().setSimCountryIso("de");
        telephony().setNetworkCountryIso("us");
    }

    private static String dial(String number) {
        Result result = new Result();
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        // Result is the final receiver, so it runs after the app's receiver and sees whatever data
        // that receiver left.
        app().sendOrderedBroadcast(call, null, result, null, Activity.RESULT_OK, number, null);
        // The ordered broadcast is delivered on the main looper, so the looper is idled before
        // Result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return result.number;
    }

    private static void licenceWithAutomaticCorrection() {
        app().getLicense().setCode("code");
        app().getSettings().setEnableAutomaticCallCorrection(true);
    }

    private static void assertDialScreenOpenedFor(String number) {
        Intent dial = nextStartedActivity();
        assertEquals(DialActivity_.class.getName(), dial.getComponent().getClassName());
        assertEquals(number, dial.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
    }

    @Test
    public void numberWithoutPrefixIsHeldBackAndTheDialScreenOpens() {
        assertNull(dial(GERMAN_MOBILE));
        assertDialScreenOpenedFor(GERMAN_MOBILE);
    }

    @Test
    public void licensedAutomaticCorrectionRedialsInInternationalFormOnce() throws Exception {
        licenceWithAutomaticCorrection();

        assertNull(dial(GERMAN_MOBILE));

        // From the US the exit code is 011 and Germany's country code 49 follows. The leading 0 of
        // 0151 is dropped, which gives 011 49 1512 3456789.
        assertEquals("tel:011 49 1512 3456789", nextStartedActivity().getDataString());
        assertTrue(read("statistics.json").contains("\"numberOfCorrectedCalls\":1"));
        // The re-dialled call passes once, untouched; the next one is corrected again.
        assertEquals("011 49 1512 3456789", dial("011 49 1512 3456789"));
        assertFalse(app().getDialogShown());
        assertNull(dial(GERMAN_MOBILE));
    }

    @Test
    public void automaticCorrectionNeedsALicenceAndExactlyOneValidReading() {
        app().getSettings().setEnableAutomaticCallCorrection(true);
        assertNull(dial(GERMAN_MOBILE));
        assertDialScreenOpenedFor(GERMAN_MOBILE);

        // Valid both as a German and as a US number.
        licenceWithAutomaticCorrection();
        assertNull(dial("2015550123"));
        assertDialScreenOpenedFor("2015550123");
        // Neither held-back number counts as a corrected call.
        assertEquals(0, (int) app().getStatistics().getNumberOfCorrectedCalls());
    }

    @Test
    public void numbersThatNeedNoCorrectionPassUntouched() {
        // Service codes, a single digit, a 19-digit number and numbers that already carry + or the
        // US exit code 011 all pass unchanged.
        for (String number : new String[] {"*100#", "#31#0151", "1", "0151234567890123456", "+4915123456789", "01149151234567"}) {
            assertEquals(number, dial(number));
        }
        assertNull(nextStartedActivity());
    }

    @Test
    public void nothingIsHeldBackAtHomeOrWithCorrectionOff() {
        // With correction off, the number passes even while roaming. With correction on but not
        // roaming, it passes too.
        app().getSettings().setEnableCallCorrection(false);
        assertEquals(GERMAN_MOBILE, dial(GERMAN_MOBILE));

        app().getSettings().setEnableCallCorrection(true);
        telephony().setIsNetworkRoaming(false);
        assertEquals(GERMAN_MOBILE, dial(GERMAN_MOBILE));
        assertNull(nextStartedActivity());
    }

    @Test
    public void alwaysDetectAsRoamingTakesThePrefixFromTheSettingsNetworkCountry() {
        telephony().setIsNetworkRoaming(false);
        app().getSettings().setAlwaysDetectAsRoaming(true);
        app().getSettings().setNetworkCountryCode("GB");

        // From Great Britain the prefix is 00, so 011 is not it.
        assertEquals("004915123456789", dial("004915123456789"));
        // From GB, 011 is not the exit code, so this number counts as lacking the prefix and is
        // held back for the dial screen.
        assertNull(dial("01149151234567"));
        assertDialScreenOpenedFor("01149151234567");
    }
}
