/*
 * Binds the buy-premium layout to BuyPremiumFragmentBase. After the view is created, onViewChanged
 * looks up the message and note views, wires the buy button to a BuyPremiumClickListener and calls
 * fillBuyPremiumText. onCreate registers the fragment with its own notifier so that it receives
 * this callback. onDestroyView clears the view references, so a recreated view is rebound from
 * scratch.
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

public final class BuyPremiumFragment_
    extends BuyPremiumFragmentBase
    implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  @Override()
  public void onCreate(Bundle savedInstanceState)
  {
    // Temporarily makes viewInjector the current notifier so that the listener registration lands
    // on it, then restores the prior one afterwards.
    final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override()
  public View findViewById(int resId)
  {
    // Returns null whenever no root view is held, as before onCreateView or after onDestroyView.
    return (rootView == null)? null : rootView.findViewById(resId);
  }

  @Override()
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = super.onCreateView(inflater, container, savedInstanceState);

    if (rootView == null)
    {
      rootView = inflater.inflate(R.layout.buy_premium_fragment, container, false);
    }

    return rootView;
  }

  @Override()
  public void onDestroyView()
  {
    super.onDestroyView();

    rootView = null;

    messageView = null;
    buyVerifyNoteView = null;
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
    messageView = (TextView)hasViews.findViewById(R.id.buyPremiumMessage1TextView);
    buyVerifyNoteView = (TextView)hasViews.findViewById(R.id.buyVerifyNoteTextView);
    View view = hasViews.findViewById(R.id.buyVerifyLicenseButton);

    // The listener is attached only if the layout contains the button; a missing id leaves the
    // click unwired.
    if (view != null)
    {
      view.setOnClickListener(new BuyPremiumClickListener(this));
    }

    fillBuyPremiumText();
  }
}
