/*
 * Serialises any object with Gson into a UTF-8 file under a given directory; JsonLoader reads the
 * same files back.
 */
package org.garrilio.roamingcallcontrol.service.storage;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes the app's model objects as JSON files.
 */
public class CallCorrectionStore {

    /**
     * Creates the directory when it is missing, then replaces the file with the object's JSON.
     */
    public void write(Object object, String dir, String fileName) {
        File directory = new File(dir);
        // Gives false without error when the directory already exists; if it cannot be made,
        // opening the file fails and lands in the catch below.
        directory.mkdirs();
        // FileOutputStream truncates an existing file, and try-with-resources closes the writer,
        // flushing the JSON, even when serialising throws.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(directory, fileName)), StandardCharsets.UTF_8)) {
            new Gson().toJson(object, writer);
        } catch (IOException e) {
            // A failed write is only logged; the caller is not told.
            Log.e("CallCorrectionStore", "Cannot write " + fileName, e);
        }
    }
}
