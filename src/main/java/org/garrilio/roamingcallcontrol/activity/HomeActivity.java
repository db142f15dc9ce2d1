/*
 * Serves as the app's main screen and menu hub. onCreate shows a toast and finishes when appState
 * is not fully initialized. initViews shows a license confirmation if BuyPremiumActivity sent one,
 * then checks the CALL_PHONE permission: it shows a rationale, requests the permission directly,
 * or, when the permission is already granted, offers a rating prompt or else a premium notice.
 * onResume completes a deferred permission request once the rationale setting reads false, and the
 * options menu hides the buy entry when it does not apply.
 */
package org.garrilio.roamingcallcontrol.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.Collections;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.core.ApplicationRater;
import org.garrilio.roamingcallcontrol.core.PermissionRationale;
import org.garrilio.roamingcallcontrol.core.PremiumNotifier;
import org.garrilio.roamingcallcontrol.util.PermissionUtils;

/**
 * A listing of the different options available to the user
 */
public class HomeActivity extends BaseActivity {
    protected ApplicationRater applicationRater;
    protected PremiumNotifier premiumNotifier;
    protected PermissionRationale permissionRationale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!appState.getFullyInitialized()) {
            // we couldn't start on this device
            Toast.makeText(this, String.format(getResources().getString(R.string.initialization_error_message), getResources().getString(R.string.application_name), getResources().getString(R.string.application_support_email)), Toast.LENGTH_LONG).show();
            finish();
        }
        
        // Assigned before super.onCreate, so any use of homeAsUpEnabled during the base class's
        // onCreate already sees false.
        this.homeAsUpEnabled = false;
        super.onCreate(savedInstanceState);
    }

    protected void initViews() {
        // update the page title
        setTitle(R.string.home_activity_title);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("licenseValidated", false)) {
                // display a message notifying the user that we got their purchase
                Toast.makeText(this, R.string.buy_premium_activity_license_validated_message, Toast.LENGTH_SHORT).show();
            }
        }
        
        this.permissions = Collections.singletonList(Manifest.permission.CALL_PHONE);
        this.deniedPermissions = PermissionUtils.getDeniedPermissions(this, this.permissions);
        if (!this.deniedPermissions.isEmpty()) {
            if (PermissionUtils.needsRationale(this, this.deniedPermissions)) {
                // The request is deferred only when the rationale setting is on; onResume then
                // makes the request once that setting reads false.
                this.requestPermissionsOnResume = this.appState.getSettings().getShowPermissionRationale();
                this.permissionRationale.showRationale(this.deniedPermissions);
            } else {
                PermissionUtils.requestPermissions(this, this.deniedPermissions);
            }
        } else {
            // At most one prompt appears here: the premium notice is checked only when showIfDue
            // returns false.
            if (!applicationRater.showIfDue()) {
            	premiumNotifier.checkPremiumNotifier();
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag first makes the deferred request run once rather than on every resume.
        if (this.requestPermissionsOnResume && !this.appState.getSettings().getShowPermissionRationale()) {
            this.requestPermissionsOnResume = false;
            PermissionUtils.requestPermissions(this, this.deniedPermissions);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // Results are matched by the hash code of the current deniedPermissions list. Only the
        // first permission's result is checked, and an empty result array, as Android returns when
        // a request is interrupted, is treated as a denial.
        if (this.deniedPermissions.hashCode() == requestCode) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, String.format(getResources().getString(R.string.permission_denied), getResources().getString(R.string.application_name)), Toast.LENGTH_LONG).show();
            }
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        // The buy entry is hidden when a valid license already exists or the store is not
        // supported on this device, so the buy screen cannot be reached from here in those cases.
        if (this.appState.getLicense().isValid() || !this.appState.getStore().isSupportedOnDevice()) {
            // nobody should see the buy button
            MenuItem mi = menu.findItem(R.id.buy_premium_action);
            mi.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean eventHandled = true;

        // Each known item opens its screen with a plain intent and counts as handled; unknown
        // items go to the superclass, whose result is returned.
        switch (item.getItemId()) {
            case R.id.settings_action:
                Intent settings = new Intent(this, SettingsActivity_.class);
                this.startActivity(settings);
                break;
            
            case R.id.help_project_action:
            	Intent helpProject = new Intent(this, HelpProjectActivity_.class);
            	this.startActivity(helpProject);
            	break;
            
            case R.id.buy_premium_action:
                Intent buyPremium = new Intent(this, BuyPremiumActivity_.class);
                this.startActivity(buyPremium);
                break;

            case R.id.about_action:
                Intent about = new Intent(this, AboutActivity_.class);
                this.startActivity(about);
                break;

            default:
                eventHandled = super.onOptionsItemSelected(item);
                break;
        }

        return eventHandled;
    }
}
