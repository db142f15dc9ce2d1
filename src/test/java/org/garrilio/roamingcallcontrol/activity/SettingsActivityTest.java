/*
 * Tests of the settings screen: how stored settings fill its country fields and checkboxes, how
 * the checkboxes enable and disable other fields, how country names are validated, and that
 * choices reach settings.json when the screen stops. The @Before method stores DE as the default
 * country and US as the network country, then builds the screen. Tests that need other stored
 * state or a licence change it first and build a fresh activity, replacing the shared fields.
 * Fields show country names while the file holds two-letter codes, so typing France is expected to
 * be saved as FR.
 */
package org.garrilio.roamingcallcontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import org.garrilio.roamingcallcontrol.AppFixture;
import org.garrilio.roamingcallcontrol.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsActivityTest extends AppFixture {
    private ActivityController<SettingsActivity_> controller;
    private SettingsActivity_ activity;

    @Before
    public void open() {
        app().getSettings().setDefaultCountryCode("DE");
        app().getSettings().setNetworkCountryCode("US");
        // The controller is kept so a test can later call pause().stop(). That is the point at
        // which settings.json is checked.
        controller = Robolectric.buildActivity(SettingsActivity_.class).setup();
        activity = controller.get();
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void settingsAreShownAndSavedWhenTheScreenStops() throws Exception {
        assertEquals("Germany", view(R.id.defaultCountryInstantAutoCompleteTextView).getText().toString());
        assertTrue(((CheckBox) view(R.id.enableCallCorrectionCheckBox)).isChecked());
        assertFalse(view(R.id.networkCountryInstantAutoCompleteTextView).isEnabled());

        // Ticking always-detect-as-roaming enables the network country field. The field shows the
        // stored US code as its country name.
        view(R.id.alwaysDetectAsRoamingCheckBox).performClick();
        assertTrue(view(R.id.networkCountryInstantAutoCompleteTextView).isEnabled());
        assertEquals("United States", view(R.id.networkCountryInstantAutoCompleteTextView).getText().toString());
        view(R.id.defaultCountryInstantAutoCompleteTextView).setText("France");
        // Correction started checked, so this click turns it off. That disables the default
        // country field and the roaming checkbox, yet their edited values are still saved
        // afterwards.
        view(R.id.enableCallCorrectionCheckBox).performClick();
        assertFalse(view(R.id.defaultCountryInstantAutoCompleteTextView).isEnabled());
        assertFalse(view(R.id.alwaysDetectAsRoamingCheckBox).isEnabled());

        controller.pause().stop();

        String saved = read("settings.json");
        assertTrue(saved.contains("\"enableCallCorrection\":false"));
        assertTrue(saved.contains("\"defaultCountryCode\":\"FR\""));
        assertTrue(saved.contains("\"alwaysDetectAsRoaming\":true"));
    }

    @Test
    public void storedCorrectionOffKeepsTheNetworkCountryDisabled() {
        app().getSettings().setEnableCallCorrection(false);
        app().getSettings().setAlwaysDetectAsRoaming(true);
        // A new activity is built so that it reads the changed settings. The network field stays
        // disabled even though always-detect-as-roaming is stored as true, because correction is
        // off.
        activity = Robolectric.buildActivity(SettingsActivity_.class).setup().get();

        assertFalse(view(R.id.defaultCountryInstantAutoCompleteTextView).isEnabled());
        assertFalse(view(R.id.networkCountryInstantAutoCompleteTextView).isEnabled());
    }

    @Test
    public void automaticCorrectionNeedsALicence() throws Exception {
        CheckBox automatic = (CheckBox) view(R.id.enableAutomaticCallCorrectionCheckBox);
        // Without a licence the box is disabled, but setChecked still ticks it from code. The
        // saved file must show false, so the ticked state is not stored.
        assertFalse(automatic.isEnabled());
        automatic.setChecked(true);

        controller.pause().stop();

        assertTrue(read("settings.json").contains("\"enableAutomaticCallCorrection\":false"));
    }

    @Test
    public void automaticCorrectionIsStoredWithALicence() throws Exception {
        app().getLicense().setCode("code");
        app().setValidateLicense(true);
        // A fresh controller is needed because the one from @Before was built before the licence
        // was set.
        controller = Robolectric.buildActivity(SettingsActivity_.class).setup();
        activity = controller.get();
        CheckBox automatic = (CheckBox) view(R.id.enableAutomaticCallCorrectionCheckBox);
        assertTrue(automatic.isEnabled());
        automatic.setChecked(true);

        controller.pause().stop();

        assertTrue(read("settings.json").contains("\"enableAutomaticCallCorrection\":true"));
    }

    @Test
    public void countryFieldsShowBlankAndInvalidErrors() {
        TextView country = view(R.id.defaultCountryInstantAutoCompleteTextView);
        // Each setText is checked at once. An empty entry, an unknown name and a valid name give
        // three different error states on the same field.
        country.setText("");
        assertEquals("Please enter a country.", country.getError().toString());
        country.setText("Atlantis");
        assertEquals("Unknown country.", country.getError().toString());
        country.setText("Spain");
        assertNull(country.getError());
    }

    @Test
    public void backAndUpAreHeldUntilBothCountriesAreValid() {
        view(R.id.defaultCountryInstantAutoCompleteTextView).setText("Atlantis");
        // Back with an invalid default country opens the Invalid country dialog instead of
        // finishing the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Invalid country", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(activity.isFinishing());

        view(R.id.defaultCountryInstantAutoCompleteTextView).setText("Spain");
        // Enabling the network country field puts it under the same check. An invalid entry there
        // alone then blocks Up.
        view(R.id.alwaysDetectAsRoamingCheckBox).performClick();
        view(R.id.networkCountryInstantAutoCompleteTextView).setText("Atlantis");
        // Clears the shadow's record of the last dialog, so the next assertion sees only a dialog
        // opened by this Up press.
        ShadowAlertDialog.reset();
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        view(R.id.networkCountryInstantAutoCompleteTextView).setText("Italy");
        ShadowAlertDialog.reset();
        // With both countries valid, Up is handled and returns true, and no dialog opens.
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
