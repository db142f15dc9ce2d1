/*
 * Holds the process-wide application state: the store type, storage paths, the loaded Settings,
 * Statistics and License, the analytics tracker and the country lists. onCreate expects a subclass
 * to have set storagePaths, jsonLoader and jsonWriter first, then loads the three JSON files from
 * the bin directory. On a full load it counts the run, saves the statistics, may start the license
 * service, clears the temp directory and builds the country lists. Otherwise it substitutes fresh
 * default objects and marks the app as not fully initialized. Other classes reach this state
 * through getInstance.
 */
package org.garrilio.roamingcallcontrol.core;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.model.license.License;
import org.garrilio.roamingcallcontrol.model.settings.Settings;
import org.garrilio.roamingcallcontrol.model.statistics.Statistics;
import org.garrilio.roamingcallcontrol.core.store.StoreType;
import org.garrilio.roamingcallcontrol.service.LicenseService_;
import org.garrilio.roamingcallcontrol.service.storage.CallCorrectionStore;
import org.garrilio.roamingcallcontrol.service.storage.JsonLoader;
import org.garrilio.roamingcallcontrol.util.FileUtils;

public class BaseApplication extends Application {
    private static BaseApplication instance = null;

    private StoreType store;
    protected StorageLocations storagePaths;
    protected JsonLoader jsonLoader;
    protected CallCorrectionStore jsonWriter;
    private Settings settings;
    private Statistics statistics;
    private License license;
    private Tracker tracker;
    /**
     * countryNames and countryCodes are parallel lists: the entries at the same index describe the
     * same region. Both stay null when onCreate takes the fallback branch, because only the
     * success branch builds them.
     */
    private List<String> countryNames;
    private List<String> countryCodes;

    /**
     * Set to true once onCreate has asked the license service to validate, and passed to that
     * service as an intent extra.
     */
    private Boolean validateLicense = false;
    /**
     * Starts true and is cleared only when one of the three JSON loads returns null.
     */
    private Boolean fullyInitialized = true;
    private Boolean dialogShown = false;

    /**
     * Assigned here too, since a host may create the manifest's receivers before onCreate runs.
     */
    public BaseApplication() {
        BaseApplication.instance = this;
    }

    /**
     * Logs and throws NullPointerException when called before the application instance exists.
     */
    public static BaseApplication getInstance() {
        if (BaseApplication.instance==null) {
            Log.e("Application", "Instance of Application shouldn't be null!");

            throw new NullPointerException("Instance of Application shouldn't be null!");
        }
        return BaseApplication.instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the JSON loads, so code running during them, such as the Settings
        // constructor, can call getInstance.
        BaseApplication.instance = this;

        // pick the store type whose name matches the built store
        if ("google".equals(StoreType.GOOGLE.getStoreName())) {
            this.store = StoreType.GOOGLE;
        }
        // The checks run in order, so a match here overrides GOOGLE, and a SAMSUNG match below
        // overrides both.
        if ("google".equals(StoreType.AMAZON.getStoreName())) {
            this.store = StoreType.AMAZON;
        }
        if ("google".equals(StoreType.SAMSUNG.getStoreName())) {
            this.store = StoreType.SAMSUNG;
        }

        // set store url and market url
        this.getStore().buildStoreUrls(this);

        // load user's settings
        String settingsPath = this.storagePaths.getBinDir();
        String settingsFileName = this.storagePaths.getSettingsFileName();
        // A null result from any of the three loads sends onCreate to the fallback branch below.
        this.settings = this.jsonLoader.load(Settings.class, settingsPath, settingsFileName);

        // load user's statistics
        String statisticsPath = this.storagePaths.getBinDir();
        String statisticsFileName = this.storagePaths.getStatisticsFileName();
        this.statistics = this.jsonLoader.load(Statistics.class, statisticsPath, statisticsFileName);

        // load user's license
        String licensePath = this.storagePaths.getBinDir();
        String licenseFileName = this.storagePaths.getLicenseFileName();
        this.license = this.jsonLoader.load(License.class, licensePath, licenseFileName);

        // check if all initializations were successful
        if (this.settings!=null && this.statistics!=null && this.license!=null) {
            // update statistics
            this.statistics.setNumberOfApplicationRuns(this.statistics.getNumberOfApplicationRuns() + 1);
            // The per-feature counters rise together with the total, so ApplicationRater's
            // thresholds count runs since the rater was last shown.
            this.statistics.setNumberOfApplicationRunsSinceLastApplicationRater(this.statistics.getNumberOfApplicationRunsSinceLastApplicationRater() + 1);
            this.statistics.setNumberOfApplicationRunsSinceLastPremiumNotifier(this.statistics.getNumberOfApplicationRunsSinceLastPremiumNotifier() + 1);
            String statisticsDir = this.storagePaths.getBinDir();
            String statisticsName = this.storagePaths.getStatisticsFileName();
            // Written at once so the incremented counters are persisted on this start.
            this.jsonWriter.write(this.statistics, statisticsDir, statisticsName);

            // verify license in license service
            if (this.license.isValid()) {
                Intent i = new Intent(this, LicenseService_.class);
                // Set before it is put into the extra, so the service receives true and
                // getValidateLicense reports the same value.
                this.validateLicense = true;
                i.putExtra("validateLicense", this.validateLicense);
                startService(i);
            }

            // delete internal temp directory
            FileUtils.deleteDirectory(new File(this.storagePaths.getTempDir()));

            // keep only the supported regions that have a known country name
            List<String> country_names = Arrays.asList(getResources().getStringArray(R.array.country_short_name));
            // The two resource arrays are read as aligned by index: the name at position i belongs
            // to the code at position i.
            List<String> country_codes = Arrays.asList(getResources().getStringArray(R.array.country_alpha_2_code));
            this.countryNames = new ArrayList<String>();
            this.countryCodes = new ArrayList<String>();
            for (String code: PhoneNumberUtil.getInstance().getSupportedRegions()) {
                // Upper-casing uses Locale.US so locale-specific case rules cannot alter the
                // letters for the membership test. The code is stored as PhoneNumberUtil returned
                // it, and its name is looked up by the same code's index in the alpha-2 array.
                if (country_codes.contains(code.toUpperCase(Locale.US))) {
                    this.countryCodes.add(code);
                    this.countryNames.add(country_names.get(country_codes.indexOf(code)));
                }
            }
        } else {
            // Reached when any load returned null. Missing objects are replaced with new defaults,
            // so the getters never return null. In this branch the statistics are not incremented
            // or saved, the license service is not started and the country lists stay null.
            this.fullyInitialized = false;
            if (this.settings == null) {
                this.settings = new Settings();
            }
            if (this.statistics == null) {
                this.statistics = new Statistics();
            }
            if (this.license == null) {
                this.license = new License();
            }
        }
    }

    public StorageLocations getStoragePaths() {
        return this.storagePaths;
    }

    public Statistics getStatistics() {
        return this.statistics;
    }

    public Settings getSettings() {
        return this.settings;
    }

    public License getLicense() {
        return this.license;
    }

    /**
     * Creates the tracker once from the app_tracker XML configuration; later calls keep the first
     * tracker.
     */
    public void initTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
            tracker.c(true);
        }
    }

    public Boolean getValidateLicense() {
        return validateLicense;
    }

    public void setValidateLicense(Boolean validateLicense) {
        this.validateLicense = validateLicense;
    }

    public List<String> getCountryNames() {
        return countryNames;
    }

    public List<String> getCountryCodes() {
        return countryCodes;
    }

    public Boolean getDialogShown() {
        return dialogShown;
    }

    public void setDialogShown(Boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public StoreType getStore() {
        return store;
    }

    public Boolean getFullyInitialized() {
        return this.fullyInitialized;
    }
}
