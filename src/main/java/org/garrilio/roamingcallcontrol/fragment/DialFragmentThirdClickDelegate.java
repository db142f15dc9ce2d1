/*
 * Click listener that passes each click, with its view, to the dial fragment's onCorrectClicked.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.view.View;

class DialFragmentThirdClickDelegate implements View.OnClickListener {
  final DialFragment_ fragment;

  DialFragmentThirdClickDelegate(final DialFragment_ fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View view) {
    fragment.onCorrectClicked(view);
  }
}
