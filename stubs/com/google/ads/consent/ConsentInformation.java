// Stand-in for Google's consent SDK, which can't be had here. The status is the one last set on
// this device (UNKNOWN at first); the place is the country of the device's locale.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.StandIn;

import java.util.Arrays;
import java.util.List;

public class ConsentInformation {
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "CY", "CZ", "DE", "DK",
            "EE", "ES", "FI", "FR", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU", "LV", "MT",
            "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK");
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final ConsentStatus status = ConsentStatus.valueOf(
                preferences().getString("status", ConsentStatus.UNKNOWN.name()));
        StandIn.reply(context, "consent update " + Arrays.toString(publisherIds) + ", " + status, online -> {
            if (online) listener.onConsentInfoUpdated(status);
            else listener.onFailedToUpdateConsentInfo("network error");
        });
    }

    public void setConsentStatus(ConsentStatus status) {
        StandIn.log("consent status set to " + status);
        preferences().edit().putString("status", status.name()).apply();
    }

    /**
     * This stub answers from the locale's country and counts an empty one as EEA; Google's SDK
     * takes the answer from its server's consent update.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return country.isEmpty() || EEA.contains(country);
    }
}
