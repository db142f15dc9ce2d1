/*
 * Home screen wiring: before the superclass onCreate runs, with this activity's notifier current,
 * it registers the activity and creates its ad request holder, application rater, premium notifier
 * and permission rationale helpers, and afterwards it restores the previous notifier. Setting the
 * home layout then triggers onViewChanged, which finds the AdView, requests an ad and finally
 * calls initViews. The helpers therefore exist before both the superclass create logic and
 * initViews run.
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
import org.garrilio.roamingcallcontrol.core.ContextPremiumNotifier;
import org.garrilio.roamingcallcontrol.core.InjectedApplicationRater;
import org.garrilio.roamingcallcontrol.core.InjectedPermissionRationale;

public final class HomeActivity_
        extends HomeActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier restore, and it is what fires onViewChanged.
        setContentView(R.layout.home_activity);
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adRequestHolder = AdManager.getInstance(this);
        applicationRater = InjectedApplicationRater.create(this);
        premiumNotifier = ContextPremiumNotifier.create(this);
        permissionRationale = InjectedPermissionRationale.create(this);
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
        // initViews runs only after the layout is attached and the ad request is made, so the home
        // layout is in place when it runs.
        initViews();
    }
}
