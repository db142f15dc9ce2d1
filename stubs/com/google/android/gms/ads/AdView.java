// Stand-in for the mobile ads SDK's banner view: it fetches nothing and reports every request as
// loaded to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View, while the real banner view is a ViewGroup.
 */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads the request: reports it loaded to the listener. */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            // Called inside loadAd at once, whereas the real SDK calls back later.
            adListener.onAdLoaded();
        }
    }
}
