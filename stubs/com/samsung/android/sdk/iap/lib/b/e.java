// Stand-in for the Samsung IAP payment listener: a(error, purchase) receives a payment's result.
package com.samsung.android.sdk.iap.lib.b;

import com.samsung.android.sdk.iap.lib.c.b;

public interface e {
    void a(b error, com.samsung.android.sdk.iap.lib.c.e purchase);
}
