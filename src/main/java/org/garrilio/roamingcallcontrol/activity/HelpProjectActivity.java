/*
 * Screen that only supplies its own options menu, inflated from help_project_menu; everything else
 * comes from BaseActivity.
 */
package org.garrilio.roamingcallcontrol.activity;

import android.view.Menu;

import org.garrilio.roamingcallcontrol.R;

public class HelpProjectActivity extends BaseActivity {
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help_project_menu, menu);
        return true;
    }
}
