/*
 * Lazily creates one process-wide StorageLocations subclass bound to the application context, so
 * the storage paths outlive any activity that asks for them. The view-change notifier is set to
 * null during construction and the previous one is put back afterwards.
 */
package org.garrilio.roamingcallcontrol.core;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppStorage extends StorageLocations {
    private static AppStorage instance;

    private Context context;

    public static AppStorage getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new AppStorage(context.getApplicationContext());
            instance.initialize();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private AppStorage(Context context) {
        super(context);

        this.context = context;
    }

    private void initialize() {

    }
}
