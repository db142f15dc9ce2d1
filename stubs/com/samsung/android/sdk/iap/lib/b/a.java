// Stand-in for the Samsung IAP inbox listener: a(error, items) receives the purchased items.
package com.samsung.android.sdk.iap.lib.b;

import com.samsung.android.sdk.iap.lib.c.b;
import com.samsung.android.sdk.iap.lib.c.c;

import java.util.ArrayList;

public interface a {
    void a(b error, ArrayList<c> items);
}
