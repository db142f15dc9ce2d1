// Stand-in for the Samsung IAP helper. No Samsung store runs here: it answers unpaid, at once. A
// payment does not complete (a non-zero error code) and the inbox is empty.
package com.samsung.android.sdk.iap.lib.a;

import android.content.Context;

import com.samsung.android.sdk.iap.lib.c.b;
import com.samsung.android.sdk.iap.lib.c.c;

import java.util.ArrayList;

public final class a {
    /** Error code of a payment that did not complete. */
    static final int PAYMENT_NOT_COMPLETED = 1;

    /** The helper for a context, in the given mode. */
    public static a a(Context context, int mode) {
        return new a();
    }

    /** Starts the payment of an item. */
    public void a(String itemId, boolean showSuccessDialog, com.samsung.android.sdk.iap.lib.b.e listener) {
        listener.a(new b(PAYMENT_NOT_COMPLETED), (com.samsung.android.sdk.iap.lib.c.e) null);
    }

    /** Lists the purchased items between two dates (yyyyMMdd). */
    public void a(int startNumber, int endNumber, String startDate, String endDate, com.samsung.android.sdk.iap.lib.b.a listener) {
        listener.a(new b(0), new ArrayList<c>());
    }
}
