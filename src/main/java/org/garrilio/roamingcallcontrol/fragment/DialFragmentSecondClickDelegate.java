/*
 * Click listener that passes each click, with its view, to the dial fragment's onCallClicked.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.view.View;

class DialFragmentSecondClickDelegate implements View.OnClickListener {
  final DialFragment_ fragment;

  DialFragmentSecondClickDelegate(final DialFragment_ fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View view) {
    fragment.onCallClicked(view);
  }
}
