/*
 * Builds one default ad request when constructed and hands out that same request on every
 * getAdRequest call.
 */
package org.garrilio.roamingcallcontrol.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AdRequestHolder {

    private AdRequest adRequest;

    public AdRequestHolder(Context context) {
        adRequest = new AdRequest.Builder().build();
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }
}
