// Stand-in for the Google Mobile Ads SDK, which can't be had here: an interstitial that, once
// shown, is opened and at once closed, as by a user, and must then be loaded again.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad unit id is required here; the Google SDK throws IllegalStateException if loadAd comes
     * before setAdUnitId.
     */
    public void loadAd(AdRequest request) {
        StandIn.reply(context, "AdMob interstitial " + adUnitId + StandIn.npa(request), online -> {
            loaded = online;
            StandIn.answer(adListener, online);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            StandIn.log("AdMob interstitial " + adUnitId + " not shown: not loaded");
            return;
        }
        StandIn.log("AdMob interstitial " + adUnitId + " shown");
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
