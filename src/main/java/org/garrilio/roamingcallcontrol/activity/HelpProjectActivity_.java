/*
 * Help-project screen wiring: onCreate makes this activity's notifier current, registers the
 * activity and sets adRequestHolder, runs the superclass onCreate, then restores the previous
 * notifier. Setting the help layout afterwards triggers onViewChanged through the notifier, which
 * finds the AdView and requests an ad.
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

public final class HelpProjectActivity_
        extends HelpProjectActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity, and it reaches onViewChanged only because initDependencies registers
     * the activity while this notifier is current.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow the notifier restore and the base setup, because it triggers onViewChanged,
        // which needs adRequestHolder and an attached layout.
        setContentView(R.layout.help_project_activity);
    }

    /**
     * adRequestHolder must be set before loadAd reads it in onViewChanged(hasViews).
     */
    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adRequestHolder = AdManager.getInstance(this);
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
        // A missing R.id.adView leaves adView null, and loadAd then logs an error without
        // requesting.
        adView = (AdView) hasViews.findViewById(R.id.adView);
        loadAd();
    }
}
