/*
 * Helper that attaches a listener to an ad view so the view appears, animated, after its ad loads.
 */
package org.garrilio.roamingcallcontrol.util;

import com.google.android.gms.ads.AdView;

public class AdUtils {

    /**
     * Animates ad to be shown once it has loaded
     *
     * @param adView to be shown
     */
    public static void animateAdOnLoad(AdView adView) {
        adView.setAdListener(new AdLoadedListener(adView));
    }

}
