/*
 * Checks how AdsClasses' interstitial helpers share turns between AdMob's interstitial and
 * StartApp's, reading the turn counters getIsAd and getNoAds and counting show lines. Each test
 * starts past the splash with the helper's AdMob ad already loaded. An AdMob show unloads that ad,
 * and a new one is ready only after the main looper runs its reload.
 */
package com.evrino.ronaldo.cristiano;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class InterstitialTest extends AppTest {
    private static final String ADMOB_SHOWN = "2222222222 shown";
    private static final String STARTAPP_SHOWN = "StartApp interstitial shown";

    /** The app past its splash, with the helper's interstitial loaded and the log cleared. */
    private MainActivity main() throws Exception {
        MainActivity main = openMain();
        // The splash has already logged its own AdMob show, which would otherwise add to every
        // count.
        ShadowLog.clear();
        return main;
    }

    @Test
    public void interstitialAdsAlternatesAndReloadsAfterClose() throws Exception {
        MainActivity main = main();
        AdsClasses.InterstitialAds(main);
        assertEquals(1, logged(ADMOB_SHOWN));
        assertEquals(2, AdsClasses.getIsAd(main));
        AdsClasses.InterstitialAds(main);
        assertEquals(1, logged(STARTAPP_SHOWN));
        assertEquals(1, AdsClasses.getIsAd(main));
        // Lets the reload started when the shown ad closed finish, so the third call finds AdMob
        // ready.
        idle(0);
        AdsClasses.InterstitialAds(main);
        assertEquals(2, logged(ADMOB_SHOWN));
    }

    @Test
    public void noApplovinAlternatesOnItsOwnToggle() throws Exception {
        MainActivity main = main();
        AdsClasses.InterstitialAdsNoApplovin(main);
        assertEquals(1, logged(ADMOB_SHOWN));
        assertEquals(2, AdsClasses.getNoAds(main));
        // isAd reads 1 here while noAds has moved to 2, so the two helpers keep separate counters.
        assertEquals(1, AdsClasses.getIsAd(main));
        AdsClasses.InterstitialAdsNoApplovin(main);
        assertEquals(1, logged("StartApp init 000000000, return ads true"));
        assertEquals(1, logged(STARTAPP_SHOWN));
        assertEquals(1, AdsClasses.getNoAds(main));
    }

    @Test
    public void admobShowsTheHelpersAdOnlyWhenLoaded() throws Exception {
        MainActivity main = main();
        AdsClasses.InterstitialAdsAdmob(main);
        assertEquals(1, logged(ADMOB_SHOWN));
        // Nothing has idled since the first show, so no ad is loaded and this call falls back to
        // StartApp.
        AdsClasses.InterstitialAdsAdmob(main);
        assertEquals(1, logged(ADMOB_SHOWN));
        assertEquals(1, logged(STARTAPP_SHOWN));
    }

    @Test
    public void admobNotReadyReloadsAndFallsBackToStartApp() throws Exception {
        offline();
        MainActivity main = main();
        AdsClasses.InterstitialAds(main);
        idle(0);
        assertEquals(1, logged("2222222222 (npa=1): failed"));
        assertEquals(1, logged(STARTAPP_SHOWN));
        // On its AdMob turn with nothing loaded, this helper also shows StartApp and still moves
        // noAds to 2.
        AdsClasses.InterstitialAdsNoApplovin(main);
        assertEquals(2, AdsClasses.getNoAds(main));
        assertEquals(2, logged(STARTAPP_SHOWN));
        assertEquals(0, logged(ADMOB_SHOWN));
    }
}
