package org.garrilio.roamingcallcontrol.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.ads.AdManager;
import org.garrilio.roamingcallcontrol.service.license.LicenseManagerImpl;

public final class BuyPremiumActivity_
        extends BuyPremiumActivity
        implements org.a.a.a.a, org.a.a.a.b {

    private final org.a.a.a.c notifier = new org.a.a.a.c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.a.a.a.c previousNotifier = org.a.a.a.c.a(notifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.a.c.a(previousNotifier);
        setContentView(R.layout.buy_premium_activity);
    }

    /**
     * licenseStore is set here, in addition to the shared adRequestHolder.
     */
    private void initDependencies(Bundle savedInstanceState) {
        org.a.a.a.c.a((org.a.a.a.b) this);
        adRequestHolder = AdManager.getInstance(this);
        licenseStore = LicenseManagerImpl.getInstance(this);
    }

    /**
     * Each overload calls notifier.a once the layout is attached.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.a((org.a.a.a.a) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.a((org.a.a.a.a) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.a((org.a.a.a.a) this);
    }

    /**
     * initBilling runs after the views are found and the ad request is issued, so billing setup
     * sees a populated layout.
     */
    @Override
    public void a(org.a.a.a.a hasViews) {
        adView = (AdView) hasViews.findViewById(R.id.adView);
        loadAd();
        initBilling();
    }
}
