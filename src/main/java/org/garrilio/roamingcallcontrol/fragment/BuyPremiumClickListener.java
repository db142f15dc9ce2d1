/*
 * Forwards clicks on the buy button to the fragment's onBuyClicked, passing the clicked view
 * through.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.view.View;

/*package*/ class BuyPremiumClickListener implements View.OnClickListener
{
  final BuyPremiumFragment_ fragment;

  BuyPremiumClickListener(BuyPremiumFragment_ fragment)
  {
    this.fragment = fragment;
  }

  @Override()
  public void onClick(View view)
  {
    fragment.onBuyClicked(view);
  }
}
