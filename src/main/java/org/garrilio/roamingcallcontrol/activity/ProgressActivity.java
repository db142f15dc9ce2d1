/*
 * Puts the application icon at the left of the window title; the feature is requested before
 * super.onCreate because Android only accepts feature requests before content is added.
 */
package org.garrilio.roamingcallcontrol.activity;

import android.os.Bundle;
import android.view.Window;

public class ProgressActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // show the application icon at the left of the title
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        super.onCreate(savedInstanceState);
        getWindow().setFeatureDrawableResource(
                Window.FEATURE_LEFT_ICON, getApplicationInfo().icon);
    }
}
