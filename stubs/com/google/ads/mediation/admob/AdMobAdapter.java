// Stand-in for the Google Mobile Ads SDK, which can't be had here: the key of AdMob's own extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
