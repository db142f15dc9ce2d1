/*
 * Binds the about layout to the view fields of AboutFragmentBase and calls fillAboutText once the
 * view exists. onCreate registers this fragment as a view-change listener, and onCreateView
 * inflates the layout. onViewCreated then fires the notification, and onViewChanged looks up the
 * five text views before filling them. onDestroyView drops every view reference, so the next
 * onCreateView and onViewCreated pair rebinds fresh views.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.garrilio.roamingcallcontrol.R;

public final class AboutFragment_
    extends AboutFragmentBase
    implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  @Override()
  public void onCreate(Bundle savedInstanceState)
  {
    // Swaps in this fragment's own notifier so that the registration in injectDependencies
    // attaches to viewInjector, then restores the previous notifier afterwards.
    final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override()
  public View findViewById(int resId)
  {
    // Lookups go through the inflated root, so this returns null before onCreateView and after
    // onDestroyView.
    return (rootView == null)? null : rootView.findViewById(resId);
  }

  @Override()
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = super.onCreateView(inflater, container, savedInstanceState);

    // Falls back to the about layout only when the superclass supplies no view.
    if (rootView == null)
    {
      rootView = inflater.inflate(R.layout.about_fragment, container, false);
    }

    return rootView;
  }

  @Override()
  public void onDestroyView()
  {
    super.onDestroyView();

    rootView = null;

    applicationNameView = null;
    applicationVersionView = null;
    websiteView = null;
    installDateView = null;
    callsCorrectedView = null;
  }

  private void injectDependencies(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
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
    applicationNameView = (TextView)hasViews.findViewById(R.id.applicationNameTextView);
    applicationVersionView = (TextView)hasViews.findViewById(R.id.applicationVersionTextView);
    websiteView = (TextView)hasViews.findViewById(R.id.websiteTextView);
    installDateView = (TextView)hasViews.findViewById(R.id.installDateTextView);
    callsCorrectedView = (TextView)hasViews.findViewById(R.id.callsCorrectedTextView);

    fillAboutText();
  }
}
