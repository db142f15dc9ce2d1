/*
 * Keeps one shared ad request holder in a static field, built lazily from the application context
 * so it holds no activity.
 */
package org.garrilio.roamingcallcontrol.ads;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdManager extends AdRequestHolder {

    private static AdManager instance;

    private Context context;

    private AdManager(Context context) {
        super(context);
        this.context = context;
    }

    public static AdManager getInstance(Context context) {
        if (AdManager.instance == null) {
            // The current view-change notifier is cleared during construction and restored after,
            // so nothing built here registers with the calling activity's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            AdManager.instance = new AdManager(context.getApplicationContext());
            AdManager.instance.initialize();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return AdManager.instance;
    }

    private void initialize() {
    }
}
