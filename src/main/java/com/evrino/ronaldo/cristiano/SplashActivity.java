/*
 * Splash screen that starts the consent check and both ad SDKs and loads its own AdMob
 * interstitial. When the timer fires it shows that ad and moves on to MainActivity once the ad
 * closes. If no ad is ready, it opens MainActivity at once and shows a StartApp ad.
 */
package com.evrino.ronaldo.cristiano;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SplashActivity extends AppCompatActivity{

    private static int Durasi = 4000;
    private ProgressDialog pd;
    private InterstitialAd mInterstitialAd;
    private Boolean showProgress = false;
    private final Handler handler = new Handler();
    private Runnable afterSplash;
    String TAG = "Data_Admob";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The consent check finishes asynchronously, so AdsClasses.init below reads whatever level
        // was saved earlier, which is 0 on first launch.
        AdsClasses.checkForConsent(this);
        String appId = getString(R.string.APP_ID).replace("ca-app-", "").replaceAll("~.*", "");
        Log.d(TAG, appId);

        // StartApp is set up before AdsClasses.init, and its own splash ad is disabled so only
        // this screen's flow runs.
        StartAppSDK.init(SplashActivity.this, AdsClasses.STARTAPP_ID, false);
        StartAppAd.disableSplash();
        AdsClasses.init(SplashActivity.this);
        // Separate from the shared interstitial in AdsClasses; both load at the same time.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdsClasses.ADMOB_INTERSTITIAL);

        requestInterstitial();

        // After Durasi (4000 ms), shows the ad if it has loaded, otherwise goes straight to
        // MainActivity. Leaving the splash stops this timer; coming back starts it again.
        handler.postDelayed(afterSplash = new Runnable() {
            @Override
            public void run() {
                showInterstitial();
            }
        }, Durasi);

        pd = new ProgressDialog(SplashActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(afterSplash);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(afterSplash, Durasi);
    }

    private void requestInterstitial(){
        if (showProgress) {
            pd.setCancelable(false);
            pd.show();
        }
        // On the AdMob path, the only move to MainActivity is in onAdClosed, which also finishes
        // the splash.
        mInterstitialAd.loadAd(AdsClasses.adsRequest());
        mInterstitialAd.setAdListener(new AdListener(){
            public void onAdLoaded(){
                // With showProgress false, a finished load doesn't show the ad; the timer's
                // showInterstitial call does.
                if (showProgress) {
                    pd.dismiss();
                    showInterstitial();
                }
            }
            public void onAdFailedToLoad(int errorcode){
            }
            public void onAdClosed(){
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * If the ad hasn't loaded when the timer fires, the splash doesn't wait: it starts
     * MainActivity, requests a StartApp ad, then finishes.
     */
    private void showInterstitial(){
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            showProgress = false;
        } else {
            showProgress = false;
            startActivity(new Intent(this, MainActivity.class));
            StartAppAd.showAd(this);
            finish();
        }
    }
}
