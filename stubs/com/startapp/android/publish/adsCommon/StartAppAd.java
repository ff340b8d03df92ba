// Stand-in for StartApp's SDK, which can't be had here: showing its interstitial is a log line.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.google.android.gms.ads.StandIn;

public class StartAppAd {
    public static void disableSplash() {
        StandIn.log("StartApp splash disabled");
    }

    public static void showAd(Context context) {
        StandIn.log("StartApp interstitial shown");
    }
}
