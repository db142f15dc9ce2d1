// Stand-in for the analytics SDK's tracker; c(boolean) turns automatic activity tracking on or off.
package com.google.android.gms.analytics;

import android.util.Log;

public final class Tracker {
    /**
     * Only logs the flag.
     */
    public void c(boolean enabled) {
        Log.i(GoogleAnalytics.TAG, "activity tracking " + enabled);
    }
}
