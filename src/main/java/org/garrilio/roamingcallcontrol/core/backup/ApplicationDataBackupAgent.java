/*
 * Registers a file backup helper with Android's backup framework for every relative file path the
 * application's storage paths report, keyed by this class's simple name.
 */
package org.garrilio.roamingcallcontrol.core.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;

import org.garrilio.roamingcallcontrol.core.BaseApplication;

public class ApplicationDataBackupAgent extends BackupAgentHelper {
    @Override
    public void onCreate() {
        FileBackupHelper helper = new FileBackupHelper(this,
                BaseApplication.getInstance().getStoragePaths().getRelativeFilePaths().toArray(
                        new String[BaseApplication.getInstance().getStoragePaths().getRelativeFilePaths().size()]));
        addHelper(getClass().getSimpleName(), helper);
    }

}
