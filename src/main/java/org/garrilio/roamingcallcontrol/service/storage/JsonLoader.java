/*
 * Turns one JSON file into an object of the requested class with Gson, falling back to a freshly
 * constructed object when the file is absent.
 */
package org.garrilio.roamingcallcontrol.service.storage;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's JSON files into their model classes.
 */
public class JsonLoader {

    /**
     * A file that is not there yet gives a new instance holding the class's defaults; a file that
     * cannot be read gives null.
     */
    public <T> T load(Class<T> type, String dir, String fileName) {
        File file = new File(dir, fileName);
        try {
            if (!file.exists()) {
                // Needs an accessible no-argument constructor; for Settings this is what supplies
                // the telephony-based defaults.
                return type.getDeclaredConstructor().newInstance();
            }
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                // Gson gives null for an empty file, and keys missing from the JSON keep whatever
                // the class's constructor set.
                return new Gson().fromJson(reader, type);
            }
        } catch (Exception e) {
            // The catch covers reflection failures and malformed JSON as well as I/O, all reported
            // to the caller as null.
            Log.e("JsonLoader", "Cannot read " + file.getAbsolutePath(), e);
            return null;
        }
    }
}
