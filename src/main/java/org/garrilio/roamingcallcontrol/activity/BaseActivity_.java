package org.garrilio.roamingcallcontrol.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.ads.AdManager;

public final class BaseActivity_
        extends BaseActivity
        implements org.a.a.a.a, org.a.a.a.b {

    private final org.a.a.a.c notifier = new org.a.a.a.c();

    /**
     * Sets dependencies before super.onCreate. This class sets no layout of its own, so
     * a(hasViews) needs a later setContentView call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.a.a.a.c previousNotifier = org.a.a.a.c.a(notifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.a.c.a(previousNotifier);
    }

    private void initDependencies(Bundle savedInstanceState) {
        // adRequestHolder must be set before loadAd reads it.
        org.a.a.a.c.a((org.a.a.a.b) this);
        adRequestHolder = AdManager.getInstance(this);
    }

    /**
     * Each overload calls notifier.a only after the platform has attached the layout.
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
     * The layout needs a view with id adView; otherwise loadAd only logs an error.
     */
    @Override
    public void a(org.a.a.a.a hasViews) {
        adView = (AdView) hasViews.findViewById(R.id.adView);
        loadAd();
    }
}
