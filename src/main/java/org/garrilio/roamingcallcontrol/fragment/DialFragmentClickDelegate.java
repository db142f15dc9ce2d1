/*
 * Click listener that passes each click, with its view, to the dial fragment's onCancelClicked.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.view.View;

class DialFragmentClickDelegate implements View.OnClickListener {
  final DialFragment_ fragment;

  DialFragmentClickDelegate(final DialFragment_ fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View view) {
    fragment.onCancelClicked(view);
  }
}
