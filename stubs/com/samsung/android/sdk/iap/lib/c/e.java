// Stand-in for a Samsung IAP purchase: b() payment id, d() purchase date.
package com.samsung.android.sdk.iap.lib.c;

public final class e {
    private final String paymentId;
    private final String purchaseDate;

    public e(String paymentId, String purchaseDate) {
        this.paymentId = paymentId;
        this.purchaseDate = purchaseDate;
    }

    public String b() {
        return paymentId;
    }

    public String d() {
        return purchaseDate;
    }
}
