/*
 * Click listener that passes each click, with its view, to onAlwaysRoamingClick on the settings
 * fragment.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.view.View;

class SettingsSecondClickDelegate implements View.OnClickListener {
  final SettingsFragment_ fragment;

  SettingsSecondClickDelegate(final SettingsFragment_ fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View view) {
    fragment.onAlwaysRoamingClick(view);
  }
}
