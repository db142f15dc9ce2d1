/*
 * Click listener that passes each click, with its view, to onActionClick on the help-project
 * fragment.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.view.View;

class HelpProjectFirstClickDelegate implements View.OnClickListener {
  final HelpProjectFragment_ fragment;

  HelpProjectFirstClickDelegate(final HelpProjectFragment_ fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View view) {
    fragment.onActionClick(view);
  }
}
