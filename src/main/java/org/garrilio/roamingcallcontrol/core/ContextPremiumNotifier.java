/*
 * Builds a PremiumNotifier bound to an Android Context. The factory calls the private constructor,
 * which fills the inherited store and activity fields before the notifier is used.
 */
package org.garrilio.roamingcallcontrol.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.garrilio.roamingcallcontrol.service.storage.PreferenceStorage;

/**
 * Used to create concrete instances of {@link PremiumNotifier}
 */
public final class ContextPremiumNotifier extends PremiumNotifier {

    private Context context;

    private ContextPremiumNotifier(Context context) {
        this.context = context;
        // activity is filled only when the context is an Activity; otherwise it stays unset and
        // only a warning is logged.
        init();
    }

    public static ContextPremiumNotifier create(Context context) {
        return new ContextPremiumNotifier(context);
    }

    private void init() {
        callCorrectionStore = PreferenceStorage.getInstance(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            Log.w("PremiumNotifier_", "Due to Context class "
                    + context.getClass().getSimpleName()
                    + ", the @RootContext Activity won't be populated");
        }
    }

}
