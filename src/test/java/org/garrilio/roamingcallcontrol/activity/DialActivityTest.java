/*
 * Tests the dial screen that opens with a number to call while the phone roams; every test grants
 * the call permission and sets a United States network with a French SIM. The country field
 * preselects the default country from settings, else the SIM's, and the three buttons dial the
 * corrected number, dial the original one or close without calling. A country name not in the list
 * disables correction and shows an error dialog instead.
 */
package org.garrilio.roamingcallcontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.garrilio.roamingcallcontrol.AppFixture;
import org.garrilio.roamingcallcontrol.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class DialActivityTest extends AppFixture {

    @Before
    public void roamInTheUnitedStates() {
        grantCallPermission();
        // Shadow values are lower case like the platform's; Settings upper-cases them to "US" and
        // "FR".
        telephony().setNetworkCountryIso("us");
        telephony().setSimCountryIso("fr");
    }

    private static DialActivity_ open(String number) {
        Intent intent = new Intent(app(), DialActivity_.class).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        return Robolectric.buildActivity(DialActivity_.class, intent).setup().get();
    }

    private static TextView country(DialActivity_ activity) {
        return (TextView) activity.findViewById(R.id.countryInstantAutoCompleteTextView);
    }

    @Test
    public void correctDialsTheNumberForTheNetworkCountryAndCountsIt() throws Exception {
        // Set before opening, so the preselection reads DE and shows Germany instead of the SIM's
        // France.
        app().getSettings().setDefaultCountryCode("DE");
        DialActivity_ activity = open("015123456789");
        assertEquals("Germany", country(activity).getText().toString());

        activity.findViewById(R.id.correctButton).performClick();

        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // 015123456789 loses its leading 0 and gains the prefixes for calling Germany from the
        // United States network, split into spaced groups.
        assertEquals("tel:011 49 1512 3456789", call.getDataString());
        assertEquals(1, (int) app().getStatistics().getNumberOfCorrectedCalls());
        // The count is also persisted to statistics.json.
        assertTrue(read("statistics.json").contains("\"numberOfCorrectedCalls\":1"));
        assertTrue(app().getDialogShown());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callDialsTheNumberUnchangedAndCancelCloses() {
        DialActivity_ activity = open("015123456789");
        // No default country: the SIM's is preselected.
        assertEquals("France", country(activity).getText().toString());

        activity.findViewById(R.id.skipButton).performClick();

        Intent call = shadowOf(activity).getNextStartedActivity();
        // The number goes out unchanged and is not counted.
        assertEquals("tel:015123456789", call.getDataString());
        assertEquals(0, (int) app().getStatistics().getNumberOfCorrectedCalls());
        assertTrue(activity.isFinishing());

        // A fresh screen, since the previous one is finishing.
        activity = open("015123456789");
        activity.findViewById(R.id.cancelButton).performClick();
        assertTrue(activity.isFinishing());
        // Cancel starts no call at all.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unlistedCountryDisablesCorrectAndShowsTheDialog() {
        DialActivity_ activity = open("015123456789");
        country(activity).setText("Atlantis");
        // The click makes the screen check the typed name against its list, after which correct is
        // disabled.
        country(activity).performClick();
        assertFalse(activity.findViewById(R.id.correctButton).isEnabled());

        // performClick ignores the enabled state, so the listener still runs and reports the
        // invalid country.
        activity.findViewById(R.id.correctButton).performClick();

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Invalid country", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The screen stays open for another choice.
        assertFalse(activity.isFinishing());
    }
}
