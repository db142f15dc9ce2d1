/*
 * Derives the app's file locations from the context's internal files directory. These are a bin
 * subdirectory holding settings.json, statistics.json and license.json, and a temp directory
 * inside bin. The class also keeps two date formats and a list of paths relative to the files
 * directory. All values are fixed in the constructor and only read afterwards.
 */
package org.garrilio.roamingcallcontrol.core;

import android.content.Context;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StorageLocations {
    private String filesDir;
    private String binDir;
    private String tempDir;
    private DateFormat dateFormat;
    private DateFormat defaultDateFormat;
    private List<String> relativeFilePaths;
    private String settingsFileName;
    private String statisticsFileName;
    private String licenseFileName;

    protected StorageLocations(Context context) {
        this.relativeFilePaths = new ArrayList<String>();
        // A fixed day.month.year pattern using the default locale. defaultDateFormat below follows
        // the locale's own date style instead.
        this.dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        this.defaultDateFormat = SimpleDateFormat.getDateInstance();

        this.settingsFileName = "settings.json";
        this.statisticsFileName = "statistics.json";
        this.licenseFileName = "license.json";

        this.filesDir = context.getFilesDir().getAbsolutePath();
        // Both directory paths are built from the same files-directory root, so tempDir is always
        // inside binDir.
        this.binDir = context.getFilesDir().getAbsolutePath() + File.separator + "bin";
        this.tempDir = context.getFilesDir().getAbsolutePath() + File.separator + "bin" + File.separator + "temp";

        // Only the settings and statistics files are listed here; the license file is not part of
        // relativeFilePaths.
        this.relativeFilePaths.add("bin" + File.separator + this.settingsFileName);
        this.relativeFilePaths.add("bin" + File.separator + this.statisticsFileName);
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public DateFormat getDefaultDateFormat() {
        return defaultDateFormat;
    }

    public String getSettingsFileName() {
        return this.settingsFileName;
    }

    public String getStatisticsFileName() {
        return this.statisticsFileName;
    }

    public String getLicenseFileName() {
        return licenseFileName;
    }

    public String getBinDir() {
        return binDir;
    }

    public String getTempDir() {
        return tempDir;
    }

    public List<String> getRelativeFilePaths() {
        return this.relativeFilePaths;
    }
}
