/*
 * Click listener that passes each click, with its view, to onCallCorrectionClick on the settings
 * fragment.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.view.View;

class SettingsFirstClickDelegate implements View.OnClickListener {
  final SettingsFragment_ fragment;

  SettingsFirstClickDelegate(final SettingsFragment_ fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View view) {
    fragment.onCallCorrectionClick(view);
  }
}
