package org.garrilio.roamingcallcontrol.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.ads.AdManager;

public final class HelpProjectActivity_
        extends HelpProjectActivity
        implements org.a.a.a.a, org.a.a.a.b {

    private final org.a.a.a.c notifier = new org.a.a.a.c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.a.a.a.c previousNotifier = org.a.a.a.c.a(notifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.a.c.a(previousNotifier);
        setContentView(R.layout.help_project_activity);
    }

    /**
     * adRequestHolder must be set before loadAd reads it in a(hasViews).
     */
    private void initDependencies(Bundle savedInstanceState) {
        org.a.a.a.c.a((org.a.a.a.b) this);
        adRequestHolder = AdManager.getInstance(this);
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
     * The layout needs a view with id adView; otherwise loadAd only logs an error.
     */
    @Override
    public void a(org.a.a.a.a hasViews) {
        adView = (AdView) hasViews.findViewById(R.id.adView);
        loadAd();
    }
}
