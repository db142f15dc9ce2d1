/*
 * Builds an ApplicationRater from a Context. The writer is the PreferenceStorage singleton, and
 * the activity field is filled only when the context is an Activity. With any other context the
 * activity stays null and only a warning is logged, so showing the dialog or opening the store
 * page needs an Activity context.
 */
package org.garrilio.roamingcallcontrol.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.garrilio.roamingcallcontrol.service.storage.PreferenceStorage;

public final class InjectedApplicationRater extends ApplicationRater {
    private Context context;

    private InjectedApplicationRater(Context context) {
        this.context = context;
        this.init();
    }

    public static InjectedApplicationRater create(Context context) {
        return new InjectedApplicationRater(context);
    }

    private void init() {
        this.jsonWriter = PreferenceStorage.getInstance(context);
        if (this.context instanceof Activity) {
            this.activity = ((Activity)this.context);
        }
        else {
            Log.w("ApplicationRater_", "Due to Context class " + this.context.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }
}
