/*
 * Re-checks the correct button after the user picks a suggestion, because the chosen country name
 * now fills the input.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.view.View;
import android.widget.AdapterView;

/*package*/ class DialItemClickListener implements AdapterView.OnItemClickListener
{
  final DialFragmentBase fragment;

  DialItemClickListener(DialFragmentBase fragment)
  {
    this.fragment = fragment;
  }

  @Override()
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    fragment.updateCorrectButton();
  }
}
