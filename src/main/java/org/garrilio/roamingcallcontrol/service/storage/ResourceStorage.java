/*
 * Provides one shared JsonLoader holding the application context, created on the first call while
 * the global notifier is cleared and then restored; later calls return that instance and ignore
 * their context.
 */
package org.garrilio.roamingcallcontrol.service.storage;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResourceStorage extends JsonLoader {

    private Context context;

    private static ResourceStorage instance;

    private ResourceStorage(Context context) {
        this.context = context;
    }

    public static ResourceStorage getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new ResourceStorage(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        return instance;
    }

    private void init() {
    }
}
