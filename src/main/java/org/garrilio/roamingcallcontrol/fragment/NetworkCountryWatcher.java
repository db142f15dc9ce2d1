/*
 * Text watcher for the network-country field: on each update it reports, it asks the settings
 * fragment to revalidate the fragment's networkCountryInput and set or clear its error.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.widget.TextView;

import org.garrilio.roamingcallcontrol.ui.InstantTextWatcher;

class NetworkCountryWatcher extends InstantTextWatcher {
  final SettingsFragmentBase settingsFragment;

  NetworkCountryWatcher(final SettingsFragmentBase settingsFragment, final TextView view) {
    super(view);
    this.settingsFragment = settingsFragment;
  }

  @Override
  public void onTextUpdated(TextView view) {
    settingsFragment.validateCountry(settingsFragment.networkCountryInput);
  }
}
