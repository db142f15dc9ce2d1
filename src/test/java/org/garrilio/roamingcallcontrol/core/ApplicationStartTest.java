/*
 * Tests of what the application does on start: it counts runs in statistics.json, removes the temp
 * folder and builds the country code and name lists. It also starts the licence service when a
 * licence is stored, and falls back to defaults when a stored file cannot be read. Each test
 * writes files and then calls onCreate() again on the application Robolectric already created, so
 * it observes a second start. The last test reads, by reflection, which files the backup agent
 * registers.
 */
package org.garrilio.roamingcallcontrol.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupHelper;
import android.content.Intent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.garrilio.roamingcallcontrol.AppFixture;
import org.garrilio.roamingcallcontrol.core.backup.ApplicationDataBackupAgent;
import org.garrilio.roamingcallcontrol.model.settings.Settings;
import org.garrilio.roamingcallcontrol.service.LicenseService_;
import org.garrilio.roamingcallcontrol.service.storage.ResourceStorage;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ApplicationStartTest extends AppFixture {

    @Test
    public void startCountsTheRunDeletesTempAndBuildsCountryLists() throws Exception {
        // The first start (Robolectric's) had no files: defaults, fully initialized, one run.
        assertTrue(app().getFullyInitialized());
        assertTrue(read("statistics.json").contains("\"numberOfApplicationRuns\":1"));
        // A file left inside temp shows that the whole folder is removed, not just emptied.
        write("temp/leftover.txt", "x");

        app().onCreate();

        assertTrue(read("statistics.json").contains("\"numberOfApplicationRuns\":2"));
        assertFalse(new File(app().getStoragePaths().getTempDir()).exists());
        // The two lists are parallel: the index of a code in one gives that country's name at the
        // same index in the other.
        int germany = app().getCountryCodes().indexOf("DE");
        assertEquals("Germany", app().getCountryNames().get(germany));
        assertEquals(app().getCountryCodes().size(), app().getCountryNames().size());
        // With no licence stored, no service is started.
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void storedLicenceStartsTheLicenceServiceToValidateIt() throws Exception {
        write("license.json", "{\"transactionId\":\"order-1\",\"code\":\"abc\"}");

        app().onCreate();

        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(LicenseService_.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("validateLicense", false));
        // Robolectric only records the started service without running it, so the licence is valid
        // from the stored code alone.
        assertTrue(app().getLicense().isValid());
    }

    @Test
    public void unreadableFileMakesAPartialStartWithDefaults() throws Exception {
        write("settings.json", "{ not json");
        // load returns null for the malformed file. After onCreate the start is not complete, and
        // settings hold defaults, in which correction is on.
        assertNull(ResourceStorage.getInstance(app()).load(Settings.class, app().getStoragePaths().getBinDir(), "settings.json"));

        app().onCreate();

        assertFalse(app().getFullyInitialized());
        assertTrue(app().getSettings().getEnableCallCorrection());
    }

    @Test
    public void backupAgentBacksUpSettingsAndStatistics() throws Exception {
        ApplicationDataBackupAgent agent = Robolectric.buildBackupAgent(ApplicationDataBackupAgent.class).create().get();

        // mHelpers and mFiles are private fields of Android's backup classes, reached by
        // reflection. The helper is keyed ApplicationDataBackupAgent, and its file paths are
        // relative to the app's files directory.
        Field helpers = agent.getDispatcher().getClass().getDeclaredField("mHelpers");
        helpers.setAccessible(true);
        BackupHelper helper = ((Map<String, BackupHelper>) helpers.get(agent.getDispatcher())).get("ApplicationDataBackupAgent");
        Field files = helper.getClass().getDeclaredField("mFiles");
        files.setAccessible(true);
        assertEquals(Arrays.asList("bin/settings.json", "bin/statistics.json"), Arrays.asList((String[]) files.get(helper)));
    }
}
