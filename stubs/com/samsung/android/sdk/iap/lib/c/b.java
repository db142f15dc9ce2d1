// Stand-in for the Samsung IAP error result; a() is its code, 0 for success.
package com.samsung.android.sdk.iap.lib.c;

public final class b {
    private final int code;

    public b(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
