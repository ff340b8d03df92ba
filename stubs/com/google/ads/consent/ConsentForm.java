// Stand-in for Google's consent SDK, which can't be had here: the form is a dialog with a button
// for each option asked for; leaving it without a choice closes it as UNKNOWN.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.StandIn;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        StandIn.reply(builder.context, "consent form " + builder.privacyUrl, online -> {
            if (online) builder.listener.onConsentFormLoaded();
            else builder.listener.onConsentFormError("network error");
        });
    }

    /**
     * This stub opens the dialog whether or not load succeeded; Google's ConsentForm reports
     * onConsentFormError instead when the form is not loaded.
     */
    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle("Ads and your data")
                .setOnCancelListener(d -> close(ConsentStatus.UNKNOWN, false));
        if (builder.personalized)
            dialog.setPositiveButton("Personalized ads", (d, which) -> close(ConsentStatus.PERSONALIZED, false));
        if (builder.nonPersonalized)
            dialog.setNeutralButton("Non-personalized ads", (d, which) -> close(ConsentStatus.NON_PERSONALIZED, false));
        if (builder.adFree)
            dialog.setNegativeButton("Ad-free", (d, which) -> close(ConsentStatus.UNKNOWN, true));
        dialog.show();
        StandIn.log("consent form shown");
        builder.listener.onConsentFormOpened();
    }

    private void close(ConsentStatus status, boolean userPrefersAdFree) {
        StandIn.log("consent form closed: " + status + (userPrefersAdFree ? ", ad-free" : ""));
        ConsentInformation.getInstance(builder.context).setConsentStatus(status);
        builder.listener.onConsentFormClosed(status, userPrefersAdFree);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener = new ConsentFormListener() {
        };
        private boolean personalized;
        private boolean nonPersonalized;
        private boolean adFree;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
