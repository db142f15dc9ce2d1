/*
 * Re-checks the correct button on each key event and returns false, so the field still handles the
 * key normally.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.view.KeyEvent;
import android.view.View;

/*package*/ class DialKeyListener implements View.OnKeyListener
{
  final DialFragmentBase fragment;

  DialKeyListener(DialFragmentBase fragment)
  {
    this.fragment = fragment;
  }

  @Override()
  public boolean onKey(View v, int keyCode, KeyEvent event)
  {
    fragment.updateCorrectButton();
    return false;
  }
}
