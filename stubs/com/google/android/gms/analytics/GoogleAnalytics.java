// Stand-in for the analytics SDK: nothing is sent; what would be reported is logged under the tag
// "GoogleAnalytics".
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {
    static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics instance;

    public static GoogleAnalytics getInstance(Context context) {
        // The context is ignored; one instance is made lazily.
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * No config resource is read; the id is only logged.
     */
    public Tracker newTracker(int configResId) {
        Log.i(TAG, "tracker " + configResId);
        return new Tracker();
    }

    /** Reports an activity start. */
    public void reportActivityStart(Activity activity) {
        Log.i(TAG, "start " + activity.getClass().getSimpleName());
    }

    /** Reports an activity stop. */
    public void reportActivityStop(Activity activity) {
        Log.i(TAG, "stop " + activity.getClass().getSimpleName());
    }
}
