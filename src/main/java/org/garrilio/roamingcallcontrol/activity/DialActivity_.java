/*
 * Dial screen wiring on top of ProgressActivity: onCreate makes this activity's notifier current,
 * registers the activity and sets adRequestHolder, runs the base onCreate, then restores the
 * previous notifier. It then sets the dial layout, and the setContentView overload notifies, so
 * onViewChanged finds the AdView and calls loadAd.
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

public final class DialActivity_
        extends ProgressActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before; it is put back after
        // super.onCreate so the swap lasts only for this setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.dial_activity);
    }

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
        // Needs the layout attached first, otherwise findViewById returns null and loadAd only
        // logs an error.
        adView = (AdView) hasViews.findViewById(R.id.adView);
        loadAd();
    }
}
