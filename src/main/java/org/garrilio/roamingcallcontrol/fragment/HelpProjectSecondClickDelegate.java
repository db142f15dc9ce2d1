/*
 * Click listener that passes each click, with its view, to onBuyPremiumClick on the help-project
 * fragment.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.view.View;

class HelpProjectSecondClickDelegate implements View.OnClickListener {
  final HelpProjectFragment_ fragment;

  HelpProjectSecondClickDelegate(final HelpProjectFragment_ fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View view) {
    fragment.onBuyPremiumClick(view);
  }
}
