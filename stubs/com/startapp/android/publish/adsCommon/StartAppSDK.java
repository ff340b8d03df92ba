// Stand-in for StartApp's SDK, which can't be had here: it logs what it is told.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.google.android.gms.ads.StandIn;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
        StandIn.log("StartApp init " + appId + ", return ads " + returnAds);
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        StandIn.log("StartApp user consent " + consentType + "=" + enabled);
    }
}
