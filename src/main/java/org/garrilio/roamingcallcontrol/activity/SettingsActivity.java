/*
 * Keeps the user on the settings screen while settingsFragment reports invalid settings. Both the
 * action bar home button and the back key show the invalid-country dialog instead of leaving. Each
 * passes through to the superclass only once the settings are valid.
 */
package org.garrilio.roamingcallcontrol.activity;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.fragment.SettingsFragmentBase;

/**
 * A screen where settings can be configured.
 */
public class SettingsActivity extends BaseActivity {
    protected SettingsFragmentBase settingsFragment;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean eventHandled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // When the settings are invalid, eventHandled stays true, so the home press is
                // consumed and the superclass never sees it.
                if (!settingsFragment.isValidSettings()) {
                    settingsFragment.showInvalidCountryDialog();
                } else {
                    eventHandled = super.onOptionsItemSelected(item);
                }
                break;
                
            default:
                eventHandled = super.onOptionsItemSelected(item);
                break;
        }

        return eventHandled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eventHandled = false;
        
        // Unlike the menu path, an invalid back press returns false here, reporting the key as
        // unhandled even though the dialog was shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!settingsFragment.isValidSettings()) {
                settingsFragment.showInvalidCountryDialog();
            } else {
                eventHandled = super.onKeyDown(keyCode, event);
            }
        } else {
            eventHandled = super.onKeyDown(keyCode, event);
        }
            
        return eventHandled;
    }
}
