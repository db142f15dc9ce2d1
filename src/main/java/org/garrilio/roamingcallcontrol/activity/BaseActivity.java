/*
 * Base for the app's screens: on create it sets up the action bar, starts the analytics tracker
 * when the user allows it, and may finish at once depending on the license state. Subclasses fill
 * adView and adRequestHolder and then call loadAd, which requests a banner only while the license
 * is not valid. Analytics start and stop reports follow onStart and onStop, and each is gated on
 * the same setting.
 */
package org.garrilio.roamingcallcontrol.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.garrilio.roamingcallcontrol.ads.AdRequestHolder;
import org.garrilio.roamingcallcontrol.core.BaseApplication;
import org.garrilio.roamingcallcontrol.util.AdUtils;

public class BaseActivity extends Activity {

    protected AdView adView;
    /**
     * Application-wide state, fetched once when the activity object is built and read by the
     * lifecycle methods here.
     */
    BaseApplication appState = BaseApplication.getInstance();

    Boolean homeAsUpEnabled = true;
    List<String> permissions = new ArrayList<String>();
    List<String> deniedPermissions = new ArrayList<String>();

    Boolean requestPermissionsOnResume = false;

    public void setRequestPermissionsOnResume(Boolean requestPermissionsOnResume) {
        this.requestPermissionsOnResume = requestPermissionsOnResume;
    }

    /**
     * Must be set before loadAd runs, since loadAd calls getAdRequest on it.
     */
    protected AdRequestHolder adRequestHolder;

    /**
     * Non-generic, so that the subclasses implement HasViews' findViewById.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setupActionBar();

        if(this.appState.getSettings().getAllowGoogleAnalytics()) {
            appState.initTracker();
        }

        // The activity is closed right after creation when the license is valid and
        // getValidateLicense returns false.
        if(appState.getLicense().isValid() && !appState.getValidateLicense()){
            this.finish();
        }
    }

    protected void loadAd() {

        if(!appState.getLicense().isValid()) {
            AdUtils.animateAdOnLoad(adView);
            // A null AdView means the subclass layout has no R.id.adView, so the request is
            // skipped and only an error is logged.
            if (adView != null) {
                adView.loadAd(adRequestHolder.getAdRequest());
            } else {
                Log.e("BaseActivity", "BaseActivity can be extended only by activities containing an AdView!");
            }
        }
    }

    private void setupActionBar() {
        if(getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Get an Analytics tracker to report app starts &uses of the app.

        if(this.appState.getSettings().getAllowGoogleAnalytics()) {
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stop the analytics tracking
        if(this.appState.getSettings().getAllowGoogleAnalytics()) {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        }
    }
}
