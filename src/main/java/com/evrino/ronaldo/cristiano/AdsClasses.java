/*
 * Builds AdMob requests according to a stored consent level, keeps one shared AdMob interstitial
 * loading, alternates interstitials between AdMob and StartApp, fills layout containers with
 * banners, and runs the consent flow. init must run first: it reads the stored consent into
 * CONSENT and creates the shared interstitial that the other interstitial methods use. The consent
 * flow (checkForConsent, requestConsent, show*Ads) writes the chosen level to the "MyPref"
 * preferences. adsRequest reads only the in-memory CONSENT, and only Mypref sets it here, so a new
 * choice reaches requests after Mypref runs again. Each interstitial method keeps its own
 * alternation state in its own preference file.
 */
package com.evrino.ronaldo.cristiano;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.net.MalformedURLException;
import java.net.URL;

public class AdsClasses {
    /**
     * Shared interstitial created by initAdmob; it is null until init runs, and adListener reloads
     * it after each close.
     */
    private static InterstitialAd interstitialAd;
    public static final int AD_SIZE = 250;
    public static final String ADMOB_INTERSTITIAL = "ca-app-pub-0000000000000000/2222222222";
    public static final String ADMOB_BANNER = "ca-app-pub-0000000000000000/1111111111";
    public static final String STARTAPP_ID = "000000000";
    public static final int ADS_ON = 1;
    public static final int AD_SHOW_PER_CLICKS = 300;
    public static final int DEBUG_MODE = 0;
    /**
     * Attached to the shared interstitial. onAdClosed requests the next ad at once, so one can be
     * ready for the following show, using the consent level current at that moment. The other
     * overrides only defer to the base class.
     */
    private static AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            interstitialAd.loadAd(adsRequest());
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    };

    // 2 = personalized, 1 = non-personalized, 0 = not set yet
    public static int CONSENT;
    public static String TAG = "Data_Admob";
    private static ConsentForm form;

    /**
     * Both 1 (non-personalized) and 0 (not set) attach the npa extras, so a personalized request
     * is built only when CONSENT is 2 or any other value. Example: a fresh install reads 0 in
     * Mypref and gets a non-personalized request.
     */
    public static AdRequest adsRequest() {
        if (CONSENT == 1) {
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
        } else if (CONSENT == 0) {
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
        }
        return new AdRequest.Builder().build();
    }

    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    /**
     * Order matters: Mypref loads CONSENT before initAds builds the first request; swapped, that
     * request would use whatever CONSENT held before.
     */
    public static void init(Context context) {
        Mypref(context);
        initAds(context);
    }
    public static void Mypref(Context context){
        pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing has been stored yet.
        CONSENT = pref.getInt("consent",0);
    }
    /**
     * Persists the level asynchronously through apply() but leaves CONSENT untouched; the new
     * value is picked up on the next Mypref call.
     */
    public static void Myprefset(Context context, int consent){
        pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putInt("consent",consent);
        editor.apply();
    }

    public static void initAds(Context context) {
        initAdmob(context);
    }

    private static void initAdmob(Context context) {
        // Each call replaces the shared interstitial with a new one bound to the given context and
        // starts loading it immediately.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(ADMOB_INTERSTITIAL);
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(adsRequest());
    }

    // Alternates between AdMob and StartApp interstitials on each call
    public static void InterstitialAds(final Context context) {
        // The stored toggle defaults to 1, so the first call tries AdMob.
        int adsData = getIsAd(context);
        if (adsData == 1) {
            setIsAd(context, 2);
            // If AdMob isn't ready, the toggle is already 2, so the recursive call takes the
            // StartApp branch and flips it back to 1. Example: toggle 1, ad not loaded, so it is
            // set to 2, a reload is requested, and the recursion sets 1 and shows StartApp. A
            // stored value other than 1 or 2 shows nothing.
            if (interstitialAd != null && interstitialAd.isLoaded())
                interstitialAd.show();
            else {
                if (interstitialAd != null)
                    interstitialAd.loadAd(adsRequest());
                InterstitialAds(context);
            }
        } else if (adsData == 2) {
            setIsAd(context, 1);
            StartAppAd.showAd(context);
        }
    }

    /**
     * Same alternation as InterstitialAds, but with its own toggle in "_noads_data", and StartApp
     * is initialized before each of its shows.
     */
    public static void InterstitialAdsNoApplovin(final Context context) {
        int adsData = getNoAds(context);
        if (adsData == 1) {
            setNoAds(context, 2);
            if (interstitialAd != null && interstitialAd.isLoaded())
                interstitialAd.show();
            else {
                if (interstitialAd != null)
                    interstitialAd.loadAd(adsRequest());
                // This fallback goes through InterstitialAds, so what shows then depends on the
                // other toggle, "_ads_data", not this one.
                InterstitialAds(context);
            }
        } else if (adsData == 2) {
            setNoAds(context, 1);
            StartAppSDK.init(context, STARTAPP_ID, true);
            StartAppAd.showAd(context);
        }
    }

    /**
     * Needs init to have run, since interstitialAd is used without a null check. StartApp is shown
     * whenever AdMob has nothing loaded.
     */
    public static void InterstitialAdsAdmob(Context context) {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
        else
            StartAppAd.showAd(context);
    }

    /**
     * commit() writes synchronously, so the next getIsAd sees the new value. Any failure is
     * swallowed and leaves the toggle as it was.
     */
    public static void setIsAd(final Context context, int val) {
        try {
            SharedPreferences.Editor editor_ads = context.getSharedPreferences("_ads_data", Context.MODE_PRIVATE).edit();
            editor_ads.putInt("_ads_data_val", val);
            editor_ads.commit();
        } catch (Exception ignored) {
        }
    }

    public static int getIsAd(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("_ads_data", Context.MODE_PRIVATE);
        return prefs.getInt("_ads_data_val", 1);
    }

    public static void setNoAds(final Context context, int val) {
        try {
            SharedPreferences.Editor editor_ads = context.getSharedPreferences("_noads_data", Context.MODE_PRIVATE).edit();
            editor_ads.putInt("_noads_data_val", val);
            editor_ads.commit();
        } catch (Exception ignored) {
        }
    }

    public static int getNoAds(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("_noads_data", Context.MODE_PRIVATE);
        return prefs.getInt("_noads_data_val", 1);
    }

    // Loads banners into ads_native_<current>..ads_native_<totalAds> one after another
    public static void loadLoopNative(final int current, final int totalAds, final Activity act) {
        // Recursion ends once current passes totalAds. Each next banner starts only from the
        // previous one's load or fail callback, so loads run one at a time. Example: (1, 3, act)
        // fills ads_native_1, 2 and 3, then stops at 4.
        if (current <= totalAds) {
            // The layout must declare every ads_native_N id, because the container it finds is
            // used without a null check.
            FrameLayout container = act.findViewById(act.getResources().getIdentifier("ads_native_" + current + "", "id", act.getPackageName()));
            AdRequest adRequest = adsRequest();
            final AdView adView = new AdView(act.getApplication());
            // Full-width banner with a height of AD_SIZE (250) dp.
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, AD_SIZE));
            adView.setAdUnitId(ADMOB_BANNER);
            container.addView(adView);
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    loadLoopNative(current + 1, totalAds, act);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // A container is made visible only when its banner loads; on failure its
                    // visibility is left as it was.
                    container.setVisibility(View.VISIBLE);
                    loadLoopNative(current + 1, totalAds, act);
                }
            });
        }
    }

    /**
     * Puts an AdMob smart banner into the view with id "bannerads", so that id must exist in the
     * activity's layout.
     */
    public static void loadBanner(Activity act) {
        final FrameLayout container = act.findViewById(act.getResources().getIdentifier("bannerads", "id", act.getPackageName()));
        AdRequest adRequest = adsRequest();
        AdView adView = new AdView(act.getApplication());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(ADMOB_BANNER);
        container.addView(adView);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Fall back to a StartApp banner
                final FrameLayout container = act.findViewById(act.getResources().getIdentifier("bannerads", "id", act.getPackageName()));
                Banner banner = new Banner(act);
                RelativeLayout.LayoutParams bannerParameters =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The StartApp banner is added next to the failed AdView, which stays in the
                // container.
                container.addView(banner, bannerParameters);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    public static void checkForConsent(final Context context) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        // Derives the publisher id from the app id string by dropping "ca-app-" and everything
        // from "~" on. Example: "ca-app-pub-123~456" becomes "pub-123".
        String[] publisherIds = {context.getString(R.string.APP_ID).replace("ca-app-", "").replaceAll("~.*", "")};
        // Runs asynchronously, so the results arrive in this listener after the caller has moved
        // on.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "Showing Personalized ads");
                        showPersonalizedAds(context);
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "Showing Non-Personalized ads");
                        showNonPersonalizedAds(context);
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "Requesting Consent");
                        // For UNKNOWN, the form appears only when the request location is in the
                        // EEA or can't be determined; elsewhere personalized ads are chosen
                        // without asking.
                        if (ConsentInformation.getInstance(context)
                                .isRequestLocationInEeaOrUnknown()) {
                            requestConsent(context);
                        } else {
                            showPersonalizedAds(context);
                        }
                        break;
                }
            }

            // On failure nothing is stored, so the previously saved level (or 0) stays in effect.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }

    private static void requestConsent(final Context context) {
        // If the URL can't be parsed, privacyUrl stays null and is still passed to the builder.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://policy-host.example/p/privacy-policy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form is kept in a static field so showForm can reach it from the load callback.
        form = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Log.d(TAG, "Requesting Consent: onConsentFormLoaded");
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        Log.d(TAG, "Requesting Consent: onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(TAG, "Requesting Consent: onConsentFormClosed");
                        // Choosing ad-free stores nothing, which leaves the saved level as it was.
                        if (userPrefersAdFree) {
                            Log.d(TAG, "Requesting Consent: User prefers AdFree");
                        } else {
                            Log.d(TAG, "Requesting Consent: Requesting consent again");
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    showPersonalizedAds(context);
                                    break;
                                case NON_PERSONALIZED:
                                    showNonPersonalizedAds(context);
                                    break;
                                // A form closed without a decision is treated as non-personalized.
                                case UNKNOWN:
                                    showNonPersonalizedAds(context);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d(TAG, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        // Loading is asynchronous; the form is shown from onConsentFormLoaded.
        form.load();
    }

    /**
     * Records personalized consent in three places: the consent SDK, "MyPref" value 2 for
     * adsRequest, and StartApp. StartApp gets the current time and a false flag, while
     * showNonPersonalizedAds passes true.
     */
    private static void showPersonalizedAds(Context context) {
        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
        Myprefset(context, 2);
        StartAppSDK.setUserConsent(context,
                "pas",
                System.currentTimeMillis(),
                false);
    }

    private static void showNonPersonalizedAds(Context context) {
        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Myprefset(context, 1);
        StartAppSDK.setUserConsent(context,
                "pas",
                System.currentTimeMillis(),
                true);
    }

    /**
     * The "npa" extra set to "1" asks AdMob for non-personalized ads. adsRequest attaches it for
     * consent levels 0 and 1.
     */
    public static Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    private static void showForm() {
        if (form == null){
            Log.d(TAG, "Consent form is null");
        }
        if (form != null) {
            Log.d(TAG, "Showing consent form");
            form.show();
        } else {
            Log.d(TAG, "Not Showing consent form");
        }
    }
}
