/*
 * Before runtime permissions are requested, this class can show a dialog explaining them,
 * depending on a stored setting. The positive button opens the wiki through openWiki, and the
 * negative button requests the permissions through GrantPermissionListener. Both then call
 * disableRationale, which turns the setting off and saves the settings, so later calls request
 * directly. The activity and jsonWriter are set by the injected subclass.
 */
package org.garrilio.roamingcallcontrol.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.service.storage.CallCorrectionStore;
import org.garrilio.roamingcallcontrol.util.PermissionUtils;

public class PermissionRationale {
    private BaseApplication application = BaseApplication.getInstance();

    protected Activity activity;
    protected CallCorrectionStore jsonWriter;

    /**
     * Once the setting is off, the permissions are requested straight away and no dialog appears.
     */
    public void showRationale(List<String> permissions) {
        if (this.application.getSettings().getShowPermissionRationale()) {
            showDialog(permissions);
        } else {
            PermissionUtils.requestPermissions(activity, permissions);
        }
    }

    private void showDialog(List<String> permissions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // add dialog settings to builder
        String dialogTitleStr = this.activity.getResources().getString(R.string.permission_rationale_dialog_title);
        String dialogMessageStr = this.activity.getResources().getString(R.string.permission_rationale_dialog_message);
        // Not cancelable, so the dialog closes only through a button. The negative button carries
        // the text of the "neutral" string resource.
        builder
                .setTitle(dialogTitleStr)
                .setMessage(String.format(dialogMessageStr, this.activity.getResources().getString(R.string.application_name)))
                .setIcon(this.activity.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(this.activity.getResources().getString(R.string.permission_rationale_dialog_message_positive_text), new OpenWikiListener(this))
                .setNegativeButton(this.activity.getResources().getString(R.string.permission_rationale_dialog_message_neutral_text), new GrantPermissionListener(this, permissions));

        // create dialog and show it
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the URL from the application_wiki string resource with ACTION_VIEW.
     */
    void openWiki() {
        String urlString = this.activity.getResources().getString(R.string.application_wiki);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        activity.startActivity(i);
    }

    /**
     * Writes the whole Settings object to the settings file in the bin directory, the same file
     * ApplicationRater.neverShowAgain writes.
     */
    final void disableRationale() {
        this.application.getSettings().setShowPermissionRationale(false);

        String settingsDir = this.application.getStoragePaths().getBinDir();
        String settingsName = this.application.getStoragePaths().getSettingsFileName();
        this.jsonWriter.write(this.application.getSettings(), settingsDir, settingsName);
    }
}
