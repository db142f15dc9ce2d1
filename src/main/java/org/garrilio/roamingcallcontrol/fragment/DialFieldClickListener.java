/*
 * Re-evaluates whether the correct button should be enabled whenever the country field is clicked.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.view.View;

/*package*/ class DialFieldClickListener implements View.OnClickListener
{
  final DialFragmentBase fragment;

  DialFieldClickListener(DialFragmentBase fragment)
  {
    this.fragment = fragment;
  }

  @Override()
  public void onClick(View v)
  {
    fragment.updateCorrectButton();
  }
}
