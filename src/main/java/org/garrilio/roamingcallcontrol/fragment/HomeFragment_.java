/*
 * Binds the home layout to the six text views and two icons inherited from HomeFragmentBase, then
 * calls showWelcome to fill them. onCreate registers the fragment as a listener on its own
 * notifier, and onCreateView inflates the layout. onViewCreated fires the notification that runs
 * onViewChanged. No click listeners are attached, and onDestroyView nulls each view field so the
 * views are not kept after they are torn down.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.garrilio.roamingcallcontrol.R;

public final class HomeFragment_
    extends HomeFragmentBase
    implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  @Override()
  public void onCreate(Bundle savedInstanceState)
  {
    // injectDependencies must run while viewInjector is the current notifier, which is why it sits
    // between the two replaceNotifier calls.
    final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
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
      // Inflates with attachToRoot set to false, leaving the fragment manager to add the returned
      // root to the container.
      rootView = inflater.inflate(R.layout.home_fragment, container, false);
    }

    return rootView;
  }

  @Override()
  public void onDestroyView()
  {
    super.onDestroyView();

    rootView = null;

    welcomeText = null;
    networkNameText = null;
    homeNetworkText = null;
    roamingText = null;
    callCorrectionText = null;
    correctedCallsText = null;
    roamingIcon = null;
    correctionIcon = null;
  }

  private void injectDependencies(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override()
  public void onViewCreated(android.view.View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // The notification comes after super.onViewCreated, so the view fields are bound only once the
    // root is complete and findViewById can reach it.
    viewInjector.notifyViewChanged(this);
  }

  @Override()
  public void onViewChanged(HasViews hasViews)
  {
    welcomeText = (TextView)hasViews.findViewById(R.id.welcomeTextView);
    networkNameText = (TextView)hasViews.findViewById(R.id.currentNetworkNameTextView);
    homeNetworkText = (TextView)hasViews.findViewById(R.id.homeNetworkNameTextView);
    roamingText = (TextView)hasViews.findViewById(R.id.roamingTextView);
    callCorrectionText = (TextView)hasViews.findViewById(R.id.callCorrectionTextView);
    correctedCallsText = (TextView)hasViews.findViewById(R.id.callsCorrectedTextView);
    roamingIcon = (ImageView)hasViews.findViewById(R.id.roamingImageView);
    correctionIcon = (ImageView)hasViews.findViewById(R.id.callCorrectionImageView);

    showWelcome();
  }
}
