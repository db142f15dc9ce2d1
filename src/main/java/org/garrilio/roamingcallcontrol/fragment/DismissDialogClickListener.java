/*
 * Dialog button listener that dismisses the dialog whose button was pressed; SettingsFragmentBase
 * attaches it to the invalid-country alert's positive button.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
  final SettingsFragmentBase settingsFragment;

  DismissDialogClickListener(final SettingsFragmentBase settingsFragment) {
    this.settingsFragment = settingsFragment;
  }

  @Override
  public void onClick(final DialogInterface dialogInterface, final int i) {
    dialogInterface.dismiss();
  }
}
