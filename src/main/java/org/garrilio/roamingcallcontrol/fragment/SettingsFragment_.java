/*
 * Binds the settings layout to the fields inherited from SettingsFragmentBase, then calls
 * loadSettings. onCreate registers the fragment on its own notifier and obtains settingsStore from
 * PreferenceStorage. After onCreateView supplies the root, onViewCreated triggers onViewChanged.
 * That method looks up two country inputs, five checkboxes and eight text views, wires click
 * delegates to two of the checkboxes and loads the stored values. onDestroyView clears every view
 * field but keeps settingsStore, which survives view recreation.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.service.storage.PreferenceStorage;
import org.garrilio.roamingcallcontrol.ui.InstantAutoCompleteTextView;

public final class SettingsFragment_
    extends SettingsFragmentBase
    implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  @Override()
  public void onCreate(Bundle savedInstanceState)
  {
    // Swapping in viewInjector for the duration of injectDependencies makes the registration
    // target this fragment's notifier; the previous notifier is restored afterwards.
    final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override()
  public View findViewById(int resId)
  {
    // Returns null when no root is held, so lookups outside the view's lifetime yield null rather
    // than searching a destroyed view.
    return (rootView == null)? null : rootView.findViewById(resId);
  }

  @Override()
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = super.onCreateView(inflater, container, savedInstanceState);

    if (rootView == null)
    {
      rootView = inflater.inflate(R.layout.settings_fragment, container, false);
    }

    return rootView;
  }

  @Override()
  public void onDestroyView()
  {
    super.onDestroyView();

    rootView = null;

    defaultCountryInput = null;
    networkCountryInput = null;
    callCorrectionCheck = null;
    automaticCorrectionCheck = null;
    roamingNotificationCheck = null;
    analyticsCheck = null;
    alwaysRoamingCheck = null;
    defaultCountryLabel = null;
    automaticCorrectionLabel = null;
    alwaysRoamingLabel = null;
    privacyPolicyText = null;
    debuggingLabel = null;
    networkCountryHint = null;
    networkCountryLabel = null;
    premiumFeaturesText = null;
  }

  private void injectDependencies(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // settingsStore is set in onCreate, before any view exists, so it is already available when
    // loadSettings runs from onViewChanged.
    settingsStore = PreferenceStorage.getInstance(getActivity());
  }

  @Override()
  public void onViewCreated(android.view.View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    viewInjector.notifyViewChanged(this);
  }

  @Override()
  public void onViewChanged(HasViews hasViews)
  {
    defaultCountryInput = (InstantAutoCompleteTextView)hasViews.findViewById(R.id.defaultCountryInstantAutoCompleteTextView);
    networkCountryInput = (InstantAutoCompleteTextView)hasViews.findViewById(R.id.networkCountryInstantAutoCompleteTextView);
    callCorrectionCheck = (CheckBox)hasViews.findViewById(R.id.enableCallCorrectionCheckBox);
    automaticCorrectionCheck = (CheckBox)hasViews.findViewById(R.id.enableAutomaticCallCorrectionCheckBox);
    roamingNotificationCheck = (CheckBox)hasViews.findViewById(R.id.enableRoamingNotificationCheckBox);
    analyticsCheck = (CheckBox)hasViews.findViewById(R.id.allowGoogleAnalyticsCheckBox);
    alwaysRoamingCheck = (CheckBox)hasViews.findViewById(R.id.alwaysDetectAsRoamingCheckBox);
    defaultCountryLabel = (TextView)hasViews.findViewById(R.id.diallingTextView);
    automaticCorrectionLabel = (TextView)hasViews.findViewById(R.id.enableAutomaticCallCorrectionHelpTextView);
    alwaysRoamingLabel = (TextView)hasViews.findViewById(R.id.defaultCountryTextView);
    privacyPolicyText = (TextView)hasViews.findViewById(R.id.googleAnalyticsPrivacyPolicyTextView);
    debuggingLabel = (TextView)hasViews.findViewById(R.id.debuggingTextView);
    networkCountryHint = (TextView)hasViews.findViewById(R.id.networkCountryHelpTextView);
    networkCountryLabel = (TextView)hasViews.findViewById(R.id.networkCountryTextView);
    premiumFeaturesText = (TextView)hasViews.findViewById(R.id.premiumFeaturesMessage1TextView);

    // Only the call-correction and always-roaming checkboxes get click delegates; the other three
    // checkboxes have no listener attached here.
    if (callCorrectionCheck != null)
    {
      callCorrectionCheck.setOnClickListener(new SettingsFirstClickDelegate(this));
    }

    if (alwaysRoamingCheck != null)
    {
      alwaysRoamingCheck.setOnClickListener(new SettingsSecondClickDelegate(this));
    }

    // loadSettings runs last so that every view field above is assigned before the stored values
    // are applied to them.
    loadSettings();
  }
}
