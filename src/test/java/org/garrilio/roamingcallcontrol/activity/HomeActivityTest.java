/*
 * Tests the home screen through its HomeActivity_ subclass: status texts from telephony and
 * settings, the call-permission request and its rationale dialog, the rater and premium notifier
 * dialogs that appear after enough runs and days, and the options menu. Each test prepares
 * settings, statistics or telephony on the shared application before launching. After a dialog
 * button is clicked the main looper is drained, so the resulting activity start and file writes
 * can be checked. Persisted choices are read back from settings.json and statistics.json.
 */
package org.garrilio.roamingcallcontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import org.garrilio.roamingcallcontrol.AppFixture;
import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.model.statistics.Statistics;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppFixture {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the long literal keeps the whole product, and multiples
     * like 3 * DAY, in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static HomeActivity_ launch(Intent intent) {
        // setup runs the whole start-up, so dialogs and permission requests made on create or
        // resume have happened on return.
        return Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
    }

    private static HomeActivity_ launch() {
        return launch(new Intent(app(), HomeActivity_.class));
    }

    private static String text(HomeActivity_ activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickDialogButton(int which) {
        // Acts on whichever dialog was shown last, so the intended dialog must be the latest.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeScreenShowsStateAdAndAsksForTheCallPermission() {
        HomeActivity_ activity = launch();

        assertEquals("Welcome to Roaming Call Control.", text(activity, R.id.welcomeTextView));
        // No roaming because the shadow telephony manager reports none unless a test sets it.
        assertEquals("Roaming: no", text(activity, R.id.roamingTextView));
        assertEquals("Call correction: enabled", text(activity, R.id.callCorrectionTextView));
        assertEquals("Corrected calls: 0", text(activity, R.id.callsCorrectedTextView));
        // The ad shows because no license code is stored.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        // This test granted nothing, so the launch asked for the call permission.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Answering denied makes the screen explain itself with a toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Roaming Call Control cannot correct your calls without the phone permission.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roamingShowsVisitedAndHomeNetworksAndTheAutomaticSuffix() {
        // The operator names feed the two network lines, and automatic correction adds its suffix
        // to the correction line.
        telephony().setIsNetworkRoaming(true);
        telephony().setNetworkOperatorName("Visited");
        telephony().setSimOperatorName("Home");
        app().getSettings().setEnableAutomaticCallCorrection(true);

        HomeActivity_ activity = launch();

        assertEquals("Current network: Visited", text(activity, R.id.currentNetworkNameTextView));
        assertEquals("Home network: Home", text(activity, R.id.homeNetworkNameTextView));
        assertEquals("Roaming: yes", text(activity, R.id.roamingTextView));
        assertEquals("Call correction: enabled (automatic)", text(activity, R.id.callCorrectionTextView));
    }

    @Test
    public void alwaysDetectAsRoamingShowsTheDebuggingMarker() {
        // Forces roaming regardless of telephony, and the text marks it as such.
        app().getSettings().setAlwaysDetectAsRoaming(true);

        assertEquals("Roaming: yes (debugging)", text(launch(), R.id.roamingTextView));
    }

    @Test
    public void licenceValidatedExtraShowsTheToast() {
        launch(new Intent(app(), HomeActivity_.class).putExtra("licenseValidated", true));

        assertTrue(ShadowToast.showedToast("Your license was validated. Thank you!"));
    }

    @Test
    public void rationaleDialogOpensTheWikiOrGrants() throws Exception {
        // With the rationale wanted by both the package manager and the default settings, the
        // launch shows the rationale dialog instead of asking at once.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        ActivityController<HomeActivity_> controller =
                Robolectric.buildActivity(HomeActivity_.class, new Intent(app(), HomeActivity_.class)).setup();
        HomeActivity_ activity = controller.get();

        // Positive opens the help page and does not ask for the permission yet.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        Intent wiki = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wiki.getAction());
        assertEquals("https://www.example.org/wiki", wiki.getDataString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // It also turns the rationale off in settings.json, so it is shown once.
        assertTrue(read("settings.json").contains("\"showPermissionRationale\":false"));
        // Pausing and resuming makes the screen ask for the permission, now without the rationale.
        controller.pause().resume();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Re-enabled in memory for a second launch, where the negative button asks for the
        // permission directly.
        app().getSettings().setShowPermissionRationale(true);
        activity = launch();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Three days since the first run and the last rater, with six runs since, is enough for the
     * rater to appear on launch.
     */
    private static void makeRaterDue() {
        Statistics statistics = app().getStatistics();
        Date threeDaysAgo = new Date(System.currentTimeMillis() - 3 * DAY);
        statistics.setFirstApplicationRunDate(threeDaysAgo);
        statistics.setLastApplicationRaterDate(threeDaysAgo);
        statistics.setNumberOfApplicationRunsSinceLastApplicationRater(6);
    }

    /**
     * Same timing for the premium notifier; the rater is turned off so only the notifier's dialog
     * can be the latest.
     */
    private static void makePremiumNotifierDue() {
        Statistics statistics = app().getStatistics();
        Date threeDaysAgo = new Date(System.currentTimeMillis() - 3 * DAY);
        statistics.setFirstApplicationRunDate(threeDaysAgo);
        statistics.setLastPremiumNotifierDate(threeDaysAgo);
        statistics.setNumberOfApplicationRunsSinceLastPremiumNotifier(6);
        app().getSettings().setShowApplicationRater(false);
    }

    @Test
    public void rateOpensTheStorePageAndNeverShowsAgain() throws Exception {
        // Granted so no permission request is made alongside the dialog.
        grantCallPermission();
        makeRaterDue();
        HomeActivity_ activity = launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Roaming Call Control", shadowOf(dialog).getTitle().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // Nothing here handles the market URI, so the web page opens.
        assertEquals("https://play.google.com/store/apps/details?id=org.garrilio.roamingcallcontrol",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Rating turns the rater off for good and resets its run counter.
        assertTrue(read("settings.json").contains("\"showApplicationRater\":false"));
        assertTrue(read("statistics.json").contains("\"numberOfApplicationRunsSinceLastApplicationRater\":0"));
    }

    @Test
    public void rateRemindLaterAndNeverAreStored() throws Exception {
        grantCallPermission();
        makeRaterDue();
        launch();
        // Remind later only resets the counter; the rater stays enabled.
        clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(read("statistics.json").contains("\"numberOfApplicationRunsSinceLastApplicationRater\":0"));
        assertTrue(app().getSettings().getShowApplicationRater());

        // Due again, so the rater returns on the next launch, and never then stores false.
        makeRaterDue();
        launch();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(read("settings.json").contains("\"showApplicationRater\":false"));
    }

    @Test
    public void premiumNotifierBuyOpensBuyPremium() throws Exception {
        grantCallPermission();
        makePremiumNotifierDue();
        HomeActivity_ activity = launch();

        assertEquals("Premium features", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertEquals(BuyPremiumActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Choosing buy also stops the notifier.
        assertTrue(read("settings.json").contains("\"showPremiumNotifier\":false"));
    }

    @Test
    public void premiumNotifierLaterAndNeverAreStored() throws Exception {
        grantCallPermission();
        makePremiumNotifierDue();
        launch();
        // Later only resets the counter; the notifier stays enabled.
        clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(read("statistics.json").contains("\"numberOfApplicationRunsSinceLastPremiumNotifier\":0"));
        assertTrue(app().getSettings().getShowPremiumNotifier());

        makePremiumNotifierDue();
        launch();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(read("settings.json").contains("\"showPremiumNotifier\":false"));
    }

    @Test
    public void optionsMenuOpensEachScreenAndHidesBuyWithALicence() {
        HomeActivity_ activity = launch();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Parallel arrays: each menu item must open the activity at the same index.
        int[] items = {R.id.settings_action, R.id.help_project_action, R.id.buy_premium_action, R.id.about_action};
        Class<?>[] screens = {SettingsActivity_.class, HelpProjectActivity_.class, BuyPremiumActivity_.class, AboutActivity_.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(menu.findItem(items[i]).isVisible());
            activity.onOptionsItemSelected(menu.findItem(items[i]));
            // getNextStartedActivity consumes the start, so each pass sees only its own.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Any non-null code makes the license valid, which hides the buy item in a freshly built
        // menu.
        app().getLicense().setCode("code");
        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.buy_premium_action).isVisible());
    }
}
