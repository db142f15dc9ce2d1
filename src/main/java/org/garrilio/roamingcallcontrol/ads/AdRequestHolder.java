package org.garrilio.roamingcallcontrol.ads;

import android.content.Context;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f;

public class AdRequestHolder {

    private d_2 adRequest;

    /**
     * One request is built here and reused by every getAdRequest call.
     */
    public AdRequestHolder(Context context) {
        adRequest = new f().a();
    }

    public d_2 getAdRequest() {
        return adRequest;
    }
}
