/*
 * Closes the invalid-country alert when its positive button is pressed, leaving the dial screen
 * open so another country can be entered.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.content.DialogInterface;

/*package*/ class DismissDialogListener implements DialogInterface.OnClickListener
{
  final DialFragmentBase fragment;

  DismissDialogListener(DialFragmentBase fragment)
  {
    this.fragment = fragment;
  }

  @Override()
  public void onClick(DialogInterface dialog, int which)
  {
     dialog.dismiss();
  }
}
