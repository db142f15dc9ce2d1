/*
 * Helper that removes a directory tree, deleting children before their parent.
 */
package org.garrilio.roamingcallcontrol.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the directory with all it holds. A directory that is not there is no error.
     */
    public static void deleteDirectory(File directory) {
        // listFiles gives null for a missing path or a plain file, so then only the final delete
        // runs.
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        // Children go first because delete fails on a directory that is not empty; failed deletes
        // are not reported.
        directory.delete();
    }
}
