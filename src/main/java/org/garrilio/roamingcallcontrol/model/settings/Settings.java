/*
 * Holds the user's correction, notification, prompt and debugging switches, two ISO country codes
 * and the last seen roaming state. The constructor seeds every field, using fixed values for the
 * switches and prompts and telephony readings for the SIM country, the network country and
 * roaming. The accessors then only read and replace fields. Gson also uses this no-argument
 * constructor when it reads settings.json, so any key missing from the file keeps the value
 * computed here.
 */
package org.garrilio.roamingcallcontrol.model.settings;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

import org.garrilio.roamingcallcontrol.core.BaseApplication;

/**
 * Per-user settings, read from and written to settings.json. The constructor supplies defaults
 * when loading failed. Fields are boxed, so any caller that unboxes a getter (as the rater and the
 * permission rationale do) needs a non-null value.
 */
public class Settings {
    private Boolean enableCallCorrection;
    private String  defaultCountryCode;
    private Boolean enableAutomaticCallCorrection;
    private Boolean enableRoamingNotification;
    private Boolean allowGoogleAnalytics;
    private Boolean alwaysDetectAsRoaming;
    private String  networkCountryCode;
    private Boolean showApplicationRater;
    private Boolean showPremiumNotifier;
    private Boolean showPermissionRationale;
    private Boolean lastNetworkRoaming;

    /**
     * Calls BaseApplication.getInstance(), which throws until the application's onCreate has set
     * the instance.
     */
    public Settings() {
        // Runs on every construction, including each load of settings.json, so telephony is read
        // again each time.
        Context context = BaseApplication.getInstance().getApplicationContext();

        // Stays null when the application context is null, and every telephony-derived value below
        // then falls back.
        TelephonyManager tm = null;

        if (context != null) {
            // The service is looked up on the application context, so the manager is not tied to
            // any activity.
            tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        }

        // Correction starts enabled and automatic correction starts disabled; the home screen's
        // "Call correction: enabled" line in the tests reflects these defaults.
        this.enableCallCorrection = true;
        // Locale.US keeps the upper-casing independent of the device language. Without a
        // TelephonyManager the code is "".
        this.defaultCountryCode = (tm != null) ? tm.getSimCountryIso().toUpperCase(Locale.US) : "";
        this.enableAutomaticCallCorrection = false;
        this.enableRoamingNotification = true;
        this.allowGoogleAnalytics = true;
        // When true, the home screen reports roaming whatever telephony says and marks it with a
        // debugging note, as HomeActivityTest checks.
        this.alwaysDetectAsRoaming = false;

        // Same upper-casing and "" fallback as the SIM code, but read from the network the phone
        // is on, so abroad it differs from the SIM's: a SIM of "fr" on a "us" network gives "FR"
        // here as the default code and "US" here.
        this.networkCountryCode = (tm != null) ? tm.getNetworkCountryIso().toUpperCase(Locale.US) : "";

        // All three prompts start on; the tests show the rater and premium dialogs storing false
        // here when the user picks never or acts on them.
        this.showApplicationRater = true;
        this.showPremiumNotifier = true;
        this.showPermissionRationale = true;

        // Roaming only when an operator is reported (non-null and non-empty) and the network
        // reports roaming. With no registered network the value is false.
        this.lastNetworkRoaming = ((tm != null) && (tm.getNetworkOperator() != null) && (!tm.getNetworkOperator().equals("")) && (tm.isNetworkRoaming()));
    }

    public Boolean getEnableCallCorrection() {
        return enableCallCorrection;
    }

    public void setEnableCallCorrection(Boolean enableCallCorrection) {
        this.enableCallCorrection = enableCallCorrection;
    }

    public String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    public void setDefaultCountryCode(String defaultCountryCode) {
        this.defaultCountryCode = defaultCountryCode;
    }

    public Boolean getEnableAutomaticCallCorrection() {
        return enableAutomaticCallCorrection;
    }

    public void setEnableAutomaticCallCorrection(Boolean enableAutomaticCallCorrection) {
        this.enableAutomaticCallCorrection = enableAutomaticCallCorrection;
    }

    public Boolean getEnableRoamingNotification() {
        return enableRoamingNotification;
    }

    public void setEnableRoamingNotification(Boolean enableRoamingNotification) {
        this.enableRoamingNotification = enableRoamingNotification;
    }

    public Boolean getAllowGoogleAnalytics() {
        return allowGoogleAnalytics;
    }

    public void setAllowGoogleAnalytics(Boolean allowGoogleAnalytics) {
        this.allowGoogleAnalytics = allowGoogleAnalytics;
    }

    public Boolean getAlwaysDetectAsRoaming() {
        return alwaysDetectAsRoaming;
    }

    public void setAlwaysDetectAsRoaming(Boolean alwaysDetectAsRoaming) {
        this.alwaysDetectAsRoaming = alwaysDetectAsRoaming;
    }

    public String getNetworkCountryCode() {
        return networkCountryCode;
    }

    public void setNetworkCountryCode(String networkCountryCode) {
        this.networkCountryCode = networkCountryCode;
    }

    public Boolean getShowApplicationRater() {
        return showApplicationRater;
    }

    public void setShowApplicationRater(Boolean showApplicationRater) {
        this.showApplicationRater = showApplicationRater;
    }

    public Boolean getShowPremiumNotifier() {
        return showPremiumNotifier;
    }

    public void setShowPremiumNotifier(Boolean showPremiumNotifier) {
        this.showPremiumNotifier = showPremiumNotifier;
    }

    public Boolean getShowPermissionRationale() {
        return showPermissionRationale;
    }

    public void setShowPermissionRationale(Boolean showPermissionRationale) {
        this.showPermissionRationale = showPermissionRationale;
    }

    public Boolean getLastNetworkRoaming() {
        return lastNetworkRoaming;
    }

    public void setLastNetworkRoaming(Boolean lastNetworkRoaming) {
        this.lastNetworkRoaming = lastNetworkRoaming;
    }
}
