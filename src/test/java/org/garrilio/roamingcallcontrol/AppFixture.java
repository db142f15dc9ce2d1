/*
 * Shared helpers and cleanup for the Robolectric tests. Static accessors reach the running
 * application, its bin directory, the shadowed telephony manager, started activities and
 * permissions. Files are read and written as UTF-8 by name under the bin directory, so tests can
 * seed or check license.json, settings.json and statistics.json. After each test, reflection
 * clears the static instance field of several singleton classes so the next test builds them anew
 * from its own application.
 */
package org.garrilio.roamingcallcontrol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.garrilio.roamingcallcontrol.core.BaseApplication;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Base of the tests: the app as Robolectric starts it through Application_, the files it keeps in
 * files/bin, and the phone's telephony state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {

    protected static BaseApplication app() {
        return BaseApplication.getInstance();
    }

    protected static File binFile(String name) {
        // The bin directory comes from the application's own storage paths, where the app keeps
        // its JSON files.
        return new File(app().getStoragePaths().getBinDir(), name);
    }

    protected static String read(String name) throws Exception {
        return new String(Files.readAllBytes(binFile(name).toPath()), StandardCharsets.UTF_8);
    }

    protected static void write(String name, String content) throws Exception {
        // Creates the directory first, since a fresh test application may not have it yet.
        binFile(name).getParentFile().mkdirs();
        Files.write(binFile(name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    protected static ShadowTelephonyManager telephony() {
        // The shadow lets tests set the country codes, operator names and roaming flag that
        // Settings and the home screen read.
        return shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE));
    }

    protected static Intent nextStartedActivity() {
        // Each call removes and returns the oldest recorded start, or null when none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static void grantCallPermission() {
        // Without this grant, screens that need the call permission ask for it, as
        // HomeActivityTest's first test shows.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CALL_PHONE);
    }

    /** The app's singletons outlive a test in Robolectric's sandbox: drop them for the next one. */
    @After
    public void dropSingletons() throws Exception {
        for (String name : new String[] {"core.AppStorage", "service.storage.PreferenceStorage",
                "service.storage.ResourceStorage", "ads.AdManager", "service.license.LicenseManagerImpl",
                "service.license.SamsungLicenseListener"}) {
            // Each named class must declare a static field called instance; a missing class or
            // field makes the cleanup throw.
            Field instance = Class.forName("org.garrilio.roamingcallcontrol." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            // A null target sets the static field.
            instance.set(null, null);
        }
    }
}
