/*
 * Robolectric tests of the About and Help Project screens, and of the analytics reports that an
 * activity's start and stop produce. Each test first sets the state it needs through app(), such
 * as statistics, a licence code or settings. It then builds the activity, because the assertions
 * check what the screen shows right after setup(). The licensed cases set both a code and
 * setValidateLicense(true). Analytics results are read back from Robolectric's captured log.
 */
package org.garrilio.roamingcallcontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.garrilio.roamingcallcontrol.AppFixture;
import org.garrilio.roamingcallcontrol.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class ScreensTest extends AppFixture {

    /**
     * The view behind the id must be a TextView, or the cast fails. getText() is turned into a
     * String so that assertEquals can compare it with a literal.
     */
    private static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsNameVersionWebsiteInstallDateAndCorrectedCalls() {
        app().getStatistics().setNumberOfCorrectedCalls(3);
        // setup() takes the activity through create, start and resume, so the text views are
        // filled before anything is asserted.
        AboutActivity_ activity = Robolectric.buildActivity(AboutActivity_.class).setup().get();

        assertEquals("Roaming Call Control", text(activity, R.id.applicationNameTextView));
        // The expected text is built with the app's own date format, so it follows whatever
        // pattern that format holds rather than a fixed string.
        String release = app().getStoragePaths().getDateFormat().format(org.garrilio.roamingcallcontrol.ReleaseInfo.releaseDate);
        assertEquals("Version 4.0.3 (41), released " + release, text(activity, R.id.applicationVersionTextView));
        assertEquals("Website: https://www.example.org", text(activity, R.id.websiteTextView));
        String installed = app().getStoragePaths().getDateFormat().format(app().getStatistics().getFirstApplicationRunDate());
        assertEquals("Installed: " + installed, text(activity, R.id.installDateTextView));
        assertEquals("Corrected calls: 3", text(activity, R.id.callsCorrectedTextView));
    }

    @Test
    public void aboutShowsThePremiumNameWithALicence() {
        app().getLicense().setCode("code");
        // The licence state is set before the screen is built, since the screen is asserted
        // straight after setup().
        app().setValidateLicense(true);
        AboutActivity_ activity = Robolectric.buildActivity(AboutActivity_.class).setup().get();

        assertEquals("Roaming Call Control Premium", text(activity, R.id.applicationNameTextView));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void helpProjectOffersPremiumRatesAndOpensBuyPremium() {
        HelpProjectActivity_ activity = Robolectric.buildActivity(HelpProjectActivity_.class).setup().get();

        assertEquals("You can help Roaming Call Control by rating it.", text(activity, R.id.helpMessage1TextView));
        assertEquals(View.GONE, activity.findViewById(R.id.helpMessage3TextView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewPremiumButton).getVisibility());

        activity.findViewById(R.id.rateButton).performClick();
        // getNextStartedActivity() removes the intent from the shadow's queue. The later call
        // therefore sees only the intent started by the premium button.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=org.garrilio.roamingcallcontrol", store.getDataString());

        activity.findViewById(R.id.viewPremiumButton).performClick();
        assertEquals(BuyPremiumActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpProjectShowsTheWebsiteWithALicence() {
        app().getLicense().setCode("code");
        app().setValidateLicense(true);
        HelpProjectActivity_ activity = Robolectric.buildActivity(HelpProjectActivity_.class).setup().get();

        assertEquals("Visit https://www.example.org", text(activity, R.id.helpMessage3TextView));
        assertEquals(View.GONE, activity.findViewById(R.id.viewPremiumButton).getVisibility());
    }

    private static List<String> analytics() {
        List<String> messages = new ArrayList<>();
        // Keeps only the message text of each entry under the GoogleAnalytics tag. The tests look
        // for particular messages in it, such as the start and stop lines for AboutActivity_.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void analyticsWhenAllowedMakesTheTrackerAndReportsStartsAndStops() {
        // pause() and stop() after setup() take the activity as far as its stop callback, so both
        // the start report and the stop report are logged.
        Robolectric.buildActivity(AboutActivity_.class).setup().pause().stop();

        List<String> reported = analytics();
        assertTrue(reported.contains("tracker " + R.xml.app_tracker));
        assertTrue(reported.contains("start AboutActivity_"));
        assertTrue(reported.contains("stop AboutActivity_"));
    }

    @Test
    public void analyticsWhenNotAllowedReportsNothing() {
        // Analytics is switched off before the activity exists. The log must then stay empty, with
        // not even the tracker message.
        app().getSettings().setAllowGoogleAnalytics(false);
        Robolectric.buildActivity(AboutActivity_.class).setup().pause().stop();

        assertTrue(analytics().isEmpty());
    }
}
