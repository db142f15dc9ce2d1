/*
 * Provides one shared CallCorrectionStore holding the application context; the first call creates
 * it with the global notifier temporarily cleared, and later calls return the same object
 * regardless of their argument.
 */
package org.garrilio.roamingcallcontrol.service.storage;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreferenceStorage extends CallCorrectionStore {

    private Context context;

    private static PreferenceStorage instance;

    private PreferenceStorage(Context context) {
        this.context = context;
    }

    public static PreferenceStorage getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new PreferenceStorage(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        return instance;
    }

    private void init() {
    }
}
