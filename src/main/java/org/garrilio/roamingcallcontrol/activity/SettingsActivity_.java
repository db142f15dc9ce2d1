/*
 * Settings screen wiring: onCreate makes this activity's notifier current, registers the activity
 * and sets adRequestHolder, runs the superclass onCreate, then restores the previous notifier.
 * Setting the settings layout afterwards triggers onViewChanged, which picks up both the AdView
 * and the settings fragment by its id before requesting an ad.
 */
package org.garrilio.roamingcallcontrol.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.ads.AdManager;
import org.garrilio.roamingcallcontrol.fragment.SettingsFragmentBase;

public final class SettingsActivity_
        extends SettingsActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.settings_activity);
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adRequestHolder = AdManager.getInstance(this);
    }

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
        // Looked up after the layout is attached, so a fragment with this id placed by the layout
        // can be found, and if none exists the field becomes null.
        settingsFragment = (SettingsFragmentBase) findFragment(R.id.settingsFragment);
        loadAd();
    }

    /**
     * Resolves a fragment by its id through the platform fragment manager.
     */
    private Fragment findFragment(int resId) {
        return getFragmentManager().findFragmentById(resId);
    }
}
