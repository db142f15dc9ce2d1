/*
 * Binds the dial layout to DialFragmentBase and wires its three buttons. onCreate registers the
 * fragment for view-change notification and obtains the correction store. Once the view is
 * created, onViewChanged looks up the country input, the message and the correct button, and
 * attaches click delegates to the cancel, skip and correct buttons. It then calls
 * setupCountryInput. onDestroyView clears the view references but keeps correctionStore.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.service.storage.PreferenceStorage;
import org.garrilio.roamingcallcontrol.ui.InstantAutoCompleteTextView;

public final class DialFragment_
    extends DialFragmentBase
    implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  @Override()
  public void onCreate(Bundle savedInstanceState)
  {
    final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    // Dependencies are injected before super.onCreate, while viewInjector is the current notifier,
    // so the registration targets this fragment's own notifier.
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override()
  public View findViewById(int resId)
  {
    return (rootView == null)? null : rootView.findViewById(resId);
  }

  @Override()
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = super.onCreateView(inflater, container, savedInstanceState);

    if (rootView == null)
    {
      rootView = inflater.inflate(R.layout.dial_fragment, container, false);
    }

    return rootView;
  }

  @Override()
  public void onDestroyView()
  {
    super.onDestroyView();

    rootView = null;

    countryInput = null;
    countryMessageView = null;
    correctButton = null;
  }

  private void injectDependencies(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // onCorrectClicked writes the updated statistics through correctionStore, so it must be set
    // before the correct button can be pressed.
    correctionStore = PreferenceStorage.getInstance(getActivity());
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
    countryInput = (InstantAutoCompleteTextView)hasViews.findViewById(R.id.countryInstantAutoCompleteTextView);
    countryMessageView = (TextView)hasViews.findViewById(R.id.countryMessageTextView);
    correctButton = (Button)hasViews.findViewById(R.id.correctButton);

    View view = hasViews.findViewById(R.id.cancelButton);
    View skipView = hasViews.findViewById(R.id.skipButton);

    if (view != null)
    {
      view.setOnClickListener(new DialFragmentClickDelegate(this));
    }

    if (skipView != null)
    {
      skipView.setOnClickListener(new DialFragmentSecondClickDelegate(this));
    }

    // correctButton is checked for null here, but setupCountryInput and updateCorrectButton use it
    // unguarded, so the layout must contain it.
    if (correctButton != null)
    {
      correctButton.setOnClickListener(new DialFragmentThirdClickDelegate(this));
    }

    // Runs last because it reads the intent's number, fills the input and sets the correct
    // button's state, and all of that needs the views bound above.
    setupCountryInput();
  }
}
