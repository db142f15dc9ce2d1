// Stand-in for a Samsung IAP inbox item: a() item id, b() payment id, c() purchase date.
package com.samsung.android.sdk.iap.lib.c;

public final class c {
    private final String itemId;
    private final String paymentId;
    private final String purchaseDate;

    public c(String itemId, String paymentId, String purchaseDate) {
        this.itemId = itemId;
        this.paymentId = paymentId;
        this.purchaseDate = purchaseDate;
    }

    public String a() {
        return itemId;
    }

    public String b() {
        return paymentId;
    }

    public String c() {
        return purchaseDate;
    }
}
