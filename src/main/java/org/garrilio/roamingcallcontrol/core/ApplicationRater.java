/*
 * Decides from stored run statistics and settings whether to show a rate-the-app dialog, shows it
 * on the held activity, and records the user's choice. The three buttons hand control back through
 * listener objects to openStorePage, remindLater and neverShowAgain. Those methods update the
 * Statistics and Settings held by the application and persist them through jsonWriter. The
 * activity and jsonWriter must be set, as the injected subclass does, before the dialog is shown
 * or a button is pressed.
 */
package org.garrilio.roamingcallcontrol.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import java.util.Date;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.service.storage.CallCorrectionStore;
import org.garrilio.roamingcallcontrol.util.DateUtils;

public class ApplicationRater {
    private BaseApplication application = BaseApplication.getInstance();

    protected Activity activity;
    protected CallCorrectionStore jsonWriter;

    /**
     * Returns true only when the dialog was shown. The first case holds while the rater date still
     * equals the first-run date, as a fresh Statistics sets it: for example 6 runs and 3 days
     * pass, but 5 runs or exactly 2 days do not. The setting checked below can block both cases.
     */
    public Boolean showIfDue() {
        // rater never shown yet: more than 5 runs and more than 2 days since the first run
        Boolean first = this.application.getStatistics().getFirstApplicationRunDate()
                .equals(this.application.getStatistics().getLastApplicationRaterDate())
                && this.application.getStatistics().getNumberOfApplicationRunsSinceLastApplicationRater() > 5
                && DateUtils.daysBetween(this.application.getStatistics().getLastApplicationRaterDate(), new Date()) > 2;

        // rater shown before: more than 10 runs and more than 5 days since it was last shown
        Boolean fromTimeToTime = !this.application.getStatistics().getFirstApplicationRunDate()
                .equals(this.application.getStatistics().getLastApplicationRaterDate())
                && this.application.getStatistics().getNumberOfApplicationRunsSinceLastApplicationRater() > 10
                && DateUtils.daysBetween(this.application.getStatistics().getLastApplicationRaterDate(), new Date()) > 5;

        if (this.application.getSettings().getShowApplicationRater() && (first || fromTimeToTime)) {
            showDialog();

            return true; }

        return false;
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // add dialog settings to builder
        String dialogTitleStr = this.activity.getResources().getString(R.string.application_rater_dialog_title);
        String dialogMessageStr = this.activity.getResources().getString(R.string.application_rater_dialog_message);
        // Title and message format strings both take the application name as their argument. The
        // dialog is not cancelable, so it closes only through one of the three buttons, and each
        // of them persists state.
        builder
                .setTitle(String.format(dialogTitleStr, this.activity.getResources().getString(R.string.application_name)))
                .setMessage(String.format(dialogMessageStr, this.activity.getResources().getString(R.string.application_name)))
                .setIcon(this.activity.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(this.activity.getResources().getString(R.string.application_rater_dialog_message_positive_text), new RateListener(this))
                .setNeutralButton(this.activity.getResources().getString(R.string.application_rater_dialog_message_neutral_text), new RemindLaterListener(this))
                .setNegativeButton(this.activity.getResources().getString(R.string.application_rater_dialog_message_negative_text), new NeverRateListener(this));

        // create dialog and show it
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void openStorePage() {
        // Tries the store's market URI first. If no installed activity can handle it, the intent's
        // data is swapped for the store's web URL, so the page opens in whatever handles that URL
        // instead.
        Uri appUri = Uri.parse(this.application.getStore().getMarketUrl());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, appUri);
        if (this.activity.getPackageManager().queryIntentActivities(marketIntent, 0).size() <= 0) {
            appUri = Uri.parse(this.application.getStore().getWebUrl());
            marketIntent.setData(appUri);
        }

        this.activity.startActivity(marketIntent);
    }

    /**
     * Sets the rater date to now, so it no longer equals the first-run date and the longer "from
     * time to time" thresholds apply from then on. Also sets the run counter back to 0. The
     * statistics are written to the bin directory so the reset survives a restart.
     */
    final void remindLater() {
        this.application.getStatistics().setLastApplicationRaterDate(new Date());
        this.application.getStatistics().setNumberOfApplicationRunsSinceLastApplicationRater(0);

        String statisticsDir = this.application.getStoragePaths().getBinDir();
        String statisticsName = this.application.getStoragePaths().getStatisticsFileName();
        this.jsonWriter.write(this.application.getStatistics(), statisticsDir, statisticsName);
    }

    /**
     * Turns the rater off in settings and saves them, then also resets and saves the statistics
     * through remindLater.
     */
    final void neverShowAgain() {
        this.application.getSettings().setShowApplicationRater(false);

        String settingsDir = this.application.getStoragePaths().getBinDir();
        String settingsName = this.application.getStoragePaths().getSettingsFileName();
        this.jsonWriter.write(this.application.getSettings(), settingsDir, settingsName);

        remindLater();
    }
}
