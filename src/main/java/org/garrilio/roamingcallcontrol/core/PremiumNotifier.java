/*
 * Decides on each check whether to offer the premium version in a dialog. The decision uses run
 * statistics, the licence, store support and a user setting, all held by the application object.
 * The three dialog buttons call back through small listener classes: buy opens the purchase
 * activity, the neutral button records the notifier as shown, and the negative one disables it.
 * Each change is persisted through callCorrectionStore. Subclasses must set activity and
 * callCorrectionStore before any method here runs.
 */
package org.garrilio.roamingcallcontrol.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import java.util.Date;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.activity.BuyPremiumActivity_;
import org.garrilio.roamingcallcontrol.service.storage.CallCorrectionStore;
import org.garrilio.roamingcallcontrol.util.DateUtils;

public class PremiumNotifier {

    protected Activity activity;
    protected CallCorrectionStore callCorrectionStore;
    private BaseApplication appState = BaseApplication.getInstance();

    /**
     * A first run date equal to the last notifier date marks the never-shown case, since
     * markNotifierShown replaces that date with the current time. For example, 6 runs and 3 whole
     * days pass the first check; after that, 11 runs and 6 days are needed.
     */
    public void checkPremiumNotifier() {

        // Not shown yet: show after more than five runs and more than two days
        Boolean firstRunCheck = appState.getStatistics().getFirstApplicationRunDate().equals(appState.getStatistics().getLastPremiumNotifierDate())
                && appState.getStatistics().getNumberOfApplicationRunsSinceLastPremiumNotifier() > 5
                && DateUtils.daysBetween(appState.getStatistics().getLastPremiumNotifierDate(), new Date()) > 2;
        // Shown before: show again after more than ten runs and more than five days
        Boolean regularCheck = !appState.getStatistics().getFirstApplicationRunDate().equals(appState.getStatistics().getLastPremiumNotifierDate())
                && appState.getStatistics().getNumberOfApplicationRunsSinceLastPremiumNotifier() > 10
                && DateUtils.daysBetween(appState.getStatistics().getLastPremiumNotifierDate(), new Date()) > 5;

        // All must hold: no valid licence, a store supported on this device, the setting still on,
        // and one of the two timing checks.
        if (!appState.getLicense().isValid()
                && appState.getStore().isSupportedOnDevice()
                && appState.getSettings().getShowPremiumNotifier()
                && (firstRunCheck || regularCheck)) {

            showPremiumDialog();
        }
    }

    private void showPremiumDialog() {
        // The dialog cannot be cancelled, so the user must pick a button, and each button updates
        // statistics or settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.premium_notifier_dialog_title)
                .setMessage(String.format(
                        activity.getResources().getString(R.string.premium_notifier_dialog_message),
                        activity.getResources().getString(R.string.application_name),
                        activity.getResources().getString(R.string.application_price)))
                .setIcon(activity.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(
                        activity.getResources().getString(R.string.premium_notifier_dialog_message_positive_text),
                        new BuyListener(this))
                .setNeutralButton(
                        activity.getResources().getString(R.string.premium_notifier_dialog_message_neutral_text),
                        new MarkShownListener(this))
                .setNegativeButton(
                        activity.getResources().getString(R.string.premium_notifier_dialog_message_negative_text),
                        new DisableListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    final void openBuyPremium() {
        Intent myIntent = new Intent(appState, BuyPremiumActivity_.class);
        activity.startActivity(myIntent);
    }

    /**
     * Saves that premium notifier has been shown
     */
    final void markNotifierShown() {
        appState.getStatistics().setLastPremiumNotifierDate(new Date());
        // Resetting the counter to 0 along with the date restarts both thresholds of the regular
        // check.
        appState.getStatistics().setNumberOfApplicationRunsSinceLastPremiumNotifier(0);
        callCorrectionStore.write(
                appState.getStatistics(),
                appState.getStoragePaths().getBinDir(),
                appState.getStoragePaths().getStatisticsFileName());
    }

    final void disableNotifier() {
        appState.getSettings().setShowPremiumNotifier(false);
        callCorrectionStore.write(
                appState.getSettings(),
                appState.getStoragePaths().getBinDir(),
                appState.getStoragePaths().getSettingsFileName());
        // markNotifierShown stamps the date and resets the counter, writing statistics to their
        // own file apart from settings.
        markNotifierShown();
    }
}
