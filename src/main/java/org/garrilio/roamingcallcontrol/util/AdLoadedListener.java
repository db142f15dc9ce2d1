/*
 * Ad listener that reveals an ad view once its ad has loaded, sliding it in from the bottom.
 */
package org.garrilio.roamingcallcontrol.util;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class AdLoadedListener extends AdListener {
    final AdView adView;

    AdLoadedListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        // Only a view that is still GONE is revealed, so later loads into a visible ad do not
        // replay the animation.
        if (adView.getVisibility() == View.GONE) {
            adView.setVisibility(View.VISIBLE);
            adView.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
        }
    }
}
