/*
 * Wires the about screen onto BaseActivity: during onCreate it makes its own view-change notifier
 * current, registers itself and sets the ad request holder, then restores the previous notifier
 * once the base setup has run. Setting the about layout afterwards fires the notifier, which calls
 * onViewChanged to find the AdView and request an ad. The order matters, because adRequestHolder
 * must exist before loadAd reads it, and the layout must be attached before the AdView lookup.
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

public final class AboutActivity_
        extends BaseActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that reaches onViewChanged only because initDependencies registers
     * this activity while it is current.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.about_activity);
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adRequestHolder = AdManager.getInstance(this);
    }

    /**
     * Every setContentView overload calls notifier.notifyViewChanged after the layout is attached, so the views
     * exist by then.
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
    }
}
