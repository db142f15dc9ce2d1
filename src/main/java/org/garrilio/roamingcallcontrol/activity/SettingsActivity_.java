package org.garrilio.roamingcallcontrol.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.ads.AdManager;
import org.garrilio.roamingcallcontrol.fragment.SettingsFragmentBase;

public final class SettingsActivity_
        extends SettingsActivity
        implements org.a.a.a.a, org.a.a.a.b {

    private final org.a.a.a.c notifier = new org.a.a.a.c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.a.a.a.c previousNotifier = org.a.a.a.c.a(notifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.a.c.a(previousNotifier);
        setContentView(R.layout.settings_activity);
    }

    private void initDependencies(Bundle savedInstanceState) {
        org.a.a.a.c.a((org.a.a.a.b) this);
        adRequestHolder = AdManager.getInstance(this);
    }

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
     * The fragment is looked up after the layout is set, since settings_activity must declare it
     * with id settingsFragment.
     */
    @Override
    public void a(org.a.a.a.a hasViews) {
        adView = (AdView) hasViews.findViewById(R.id.adView);
        settingsFragment = (SettingsFragmentBase) findFragment(R.id.settingsFragment);
        loadAd();
    }

    private Fragment findFragment(int resId) {
        return getFragmentManager().findFragmentById(resId);
    }
}
