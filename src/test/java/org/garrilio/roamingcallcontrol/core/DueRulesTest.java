/*
 * Tests of when the rating prompt and the premium notifier are due, both driven by counts and
 * dates in statistics. Before either was ever shown, six runs over three days are due, but five
 * runs or 2.5 days are not. Afterwards, eleven runs and six days are due, but ten runs or 5.5 days
 * are not. The helpers model "shown before" through the first run date. The notifier is further
 * held back by a licence, and each by its own settings switch.
 */
package org.garrilio.roamingcallcontrol.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Date;

import org.garrilio.roamingcallcontrol.AppFixture;
import org.garrilio.roamingcallcontrol.model.statistics.Statistics;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class DueRulesTest extends AppFixture {
    /**
     * Milliseconds in one day: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static Date daysAgo(double days) {
        // Fractions are allowed. For example, 2.5 days is 216,000,000 ms before now, which tests
        // just below a whole-day limit.
        return new Date(System.currentTimeMillis() - (long) (days * DAY));
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static boolean raterDue(boolean shownBefore, int runs, double days) {
        Statistics statistics = app().getStatistics();
        // When nothing was shown before, the first run date and the last rater date are the same
        // age. When it was, the first run lies 100 days back, so the two dates differ.
        statistics.setFirstApplicationRunDate(shownBefore ? daysAgo(100) : daysAgo(days));
        statistics.setLastApplicationRaterDate(daysAgo(days));
        statistics.setNumberOfApplicationRunsSinceLastApplicationRater(runs);
        // showIfDue() returns whether the prompt was shown, so its result is the due check.
        return InjectedApplicationRater.create(activity()).showIfDue();
    }

    @Test
    public void raterIsDueAfterMoreThanFiveRunsAndTwoDaysThenTenRunsAndFiveDays() {
        assertTrue(raterDue(false, 6, 3));
        assertFalse(raterDue(false, 5, 3));
        assertFalse(raterDue(false, 6, 2.5));

        assertTrue(raterDue(true, 11, 6));
        assertFalse(raterDue(true, 10, 6));
        assertFalse(raterDue(true, 11, 5.5));
        // Once shown, the first rule no longer applies.
        assertFalse(raterDue(true, 6, 3));

        // The switch in settings overrides counts and dates that would otherwise be due.
        app().getSettings().setShowApplicationRater(false);
        assertFalse(raterDue(false, 6, 3));
    }

    private static boolean notifierDue(boolean shownBefore, int runs, double days) {
        Statistics statistics = app().getStatistics();
        statistics.setFirstApplicationRunDate(shownBefore ? daysAgo(100) : daysAgo(days));
        statistics.setLastPremiumNotifierDate(daysAgo(days));
        statistics.setNumberOfApplicationRunsSinceLastPremiumNotifier(runs);
        // The dialog record is cleared on every call, because the result is read as whether any
        // dialog opened during this check.
        ShadowAlertDialog.reset();
        ContextPremiumNotifier.create(activity()).checkPremiumNotifier();
        return ShadowAlertDialog.getLatestAlertDialog() != null;
    }

    @Test
    public void premiumNotifierFollowsTheSameRulesOnlyWithoutALicence() {
        assertTrue(notifierDue(false, 6, 3));
        assertFalse(notifierDue(false, 5, 3));
        assertTrue(notifierDue(true, 11, 6));
        assertFalse(notifierDue(true, 11, 5.5));

        app().getSettings().setShowPremiumNotifier(false);
        assertFalse(notifierDue(false, 6, 3));
        app().getSettings().setShowPremiumNotifier(true);
        app().getLicense().setCode("code");
        // With a licence code stored, a notifier that is otherwise due stays hidden.
        assertFalse(notifierDue(false, 6, 3));
    }

    @Test
    public void storePageFallsBackToTheWebOnlyWhenNothingHandlesTheMarketUri() {
        Activity activity = activity();
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        ComponentName store = new ComponentName("com.android.vending", "Store");
        // A fake store activity is registered for ACTION_VIEW on market: URIs, so the rater opens
        // the market link rather than the web page.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);

        InjectedApplicationRater.create(activity).openStorePage();

        assertEquals("market://details?id=org.garrilio.roamingcallcontrol",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
