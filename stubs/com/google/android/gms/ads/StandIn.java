// Stand-in, not the SDK's code: what the ad and consent stand-ins in stubs/ share. Every reply of
// the "network" comes later on the main looper and succeeds only while the device has a connected
// active network; every call writes one log line under TAG.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;

public final class StandIn {
    public static final String TAG = "AdsStandIn";

    public interface Reply {
        void online(boolean online);
    }

    public static void reply(final Context context, final String what, final Reply reply) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean online = network != null && network.isConnected();
            log(what + (online ? ": done" : ": failed, no network"));
            reply.online(online);
        });
    }

    static void answer(AdListener listener, boolean online) {
        if (listener == null) return;
        if (online) listener.onAdLoaded();
        else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
    }

    public static String npa(AdRequest request) {
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        return extras != null && "1".equals(extras.getString("npa")) ? " (npa=1)" : " (personalized)";
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
