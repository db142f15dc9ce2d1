// Stand-in for the mobile ads SDK's ad request builder; a() builds the request.
package com.google.android.gms.ads;

public final class f {
    public d_2 a() {
        return new d_2();
    }
}
