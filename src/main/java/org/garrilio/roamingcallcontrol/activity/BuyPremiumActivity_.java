/*
 * Premium purchase screen wiring: during onCreate it makes its own notifier current, registers
 * itself, and sets the ad request holder and the license store before the base onCreate runs, then
 * restores the previous notifier. Setting the purchase layout afterwards fires onViewChanged,
 * which finds the AdView, requests an ad and then starts billing.
 */
package org.garrilio.roamingcallcontrol.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.ads.AdManager;
import org.garrilio.roamingcallcontrol.service.license.LicenseManagerImpl;

public final class BuyPremiumActivity_
        extends BuyPremiumActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.buy_premium_activity);
    }

    /**
     * Runs ahead of super.onCreate, so adRequestHolder and licenseStore are set before the
     * superclass create logic and before onViewChanged.
     */
    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adRequestHolder = AdManager.getInstance(this);
        licenseStore = LicenseManagerImpl.getInstance(this);
    }

    /**
     * Each overload calls notifier.notifyViewChanged once the layout is attached.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        adView = (AdView) hasViews.findViewById(R.id.adView);
        loadAd();
        // Billing setup comes last, once the layout is attached and the ad request has been made.
        initBilling();
    }
}
