// Stand-in for the mobile ads SDK's ad listener; onAdLoaded() is called when an ad has loaded.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; the real listener has more callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
