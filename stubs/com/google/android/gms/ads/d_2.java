// Stand-in for the mobile ads SDK's ad request, made by its builder f.
package com.google.android.gms.ads;

public final class d_2 {
}
