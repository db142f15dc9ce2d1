/*
 * Binds the help-project layout to the fields of HelpProjectFragmentBase. Once the view exists,
 * onViewChanged assigns three text views and the buy button, attaches click delegates to the rate
 * and buy buttons, and calls showHelpText. onCreate registers the fragment with its own notifier
 * and creates the application rater before the base onCreate runs.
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
import org.garrilio.roamingcallcontrol.core.InjectedApplicationRater;

public final class HelpProjectFragment_
    extends HelpProjectFragmentBase
    implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  @Override()
  public void onCreate(Bundle savedInstanceState)
  {
    // Makes viewInjector the current notifier during dependency injection, so
    // registerOnViewChangedListener attaches this fragment to it; whichever notifier was current
    // before is then restored.
    final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override()
  public View findViewById(int resId)
  {
    // Returns null before onCreateView and after onDestroyView, because lookups only search the
    // held root.
    return (rootView == null)? null : rootView.findViewById(resId);
  }

  @Override()
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = super.onCreateView(inflater, container, savedInstanceState);

    if (rootView == null)
    {
      // The help layout is inflated only when the superclass returned no view, and the root is not
      // attached to the container here.
      rootView = inflater.inflate(R.layout.help_project_fragment, container, false);
    }

    return rootView;
  }

  @Override()
  public void onDestroyView()
  {
    super.onDestroyView();

    rootView = null;

    messageText = null;
    websiteText = null;
    premiumText = null;
    buyButton = null;
  }

  private void injectDependencies(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // applicationRater is created once per onCreate and outlives view recreation. Only the view
    // fields are cleared in onDestroyView.
    applicationRater = InjectedApplicationRater.create(getActivity());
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
    messageText = (TextView)hasViews.findViewById(R.id.helpMessage1TextView);
    websiteText = (TextView)hasViews.findViewById(R.id.helpMessage3TextView);
    premiumText = (TextView)hasViews.findViewById(R.id.helpMessage4TextView);
    buyButton = (Button)hasViews.findViewById(R.id.viewPremiumButton);

    View view = hasViews.findViewById(R.id.rateButton);

    // The rate button is not kept in a field; it only receives its listener, and only if the
    // layout contains it.
    if (view != null)
    {
      view.setOnClickListener(new HelpProjectFirstClickDelegate(this));
    }

    if (buyButton != null)
    {
      buyButton.setOnClickListener(new HelpProjectSecondClickDelegate(this));
    }

    // Called after all the fields are assigned, so showHelpText sees the bound views.
    showHelpText();
  }
}
