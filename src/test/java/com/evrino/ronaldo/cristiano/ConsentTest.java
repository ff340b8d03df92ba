/*
 * Checks how the app turns the consent status reported at launch into a code in its MyPref
 * preferences: 1 for non-personalized, 2 for personalized and 0 for ad-free. It also checks
 * whether the app asks with the form, and when that code reaches AdMob requests. The device locale
 * decides the EEA case: the default one is outside it, and de-rDE is inside.
 */
package com.evrino.ronaldo.cristiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class ConsentTest extends AppTest {

    private SharedPreferences stored() {
        // getInt defaults to 0, the same as the ad-free code, so a missing key is checked with
        // contains instead.
        return app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private void launchWith(ConsentStatus status) throws Exception {
        // The consent update on the next launch reports the status set here.
        ConsentInformation.getInstance(app).setConsentStatus(status);
        launch();
    }

    private static boolean npa() {
        Bundle extras = AdsClasses.adsRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        // A request without AdMob extras counts as personalized.
        return extras != null && "1".equals(extras.getString("npa"));
    }

    @Test
    public void knownStatusIsStoredAndToldToStartApp() throws Exception {
        launchWith(ConsentStatus.NON_PERSONALIZED);
        assertEquals(1, stored().getInt("consent", 0));
        launchWith(ConsentStatus.PERSONALIZED);
        assertEquals(2, stored().getInt("consent", 0));
        assertEquals(2, logged("StartApp user consent pas="));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void unknownInTheEeaAsksWithTheForm() throws Exception {
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE};
        int[] expected = {0, 1, 2};
        for (int i = 0; i < buttons.length; i++) {
            launchWith(ConsentStatus.UNKNOWN);
            ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
            idle(0);
            assertEquals(expected[i], stored().getInt("consent", 0));
        }
        launchWith(ConsentStatus.UNKNOWN);
        // Cancelling reports UNKNOWN without ad-free, which the app stores as 1, like the
        // non-personalized button.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle(0);
        assertEquals(1, stored().getInt("consent", 0));
    }

    @Test
    public void unknownOutsideTheEeaIsPersonalizedWithoutAsking() throws Exception {
        // Robolectric's default locale has the country US, which is outside the EEA list, so
        // UNKNOWN is stored as 2 and no dialog is built.
        launch();
        assertEquals(2, stored().getInt("consent", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedUpdateChangesNothing() throws Exception {
        offline();
        launch();
        assertFalse(stored().contains("consent"));
    }

    @Test
    public void storedConsentReachesRequestsAtTheNextInit() throws Exception {
        Activity splash = launch();
        assertEquals(2, stored().getInt("consent", 0));
        // Right after launch the request still carries npa=1 though 2 is stored; it becomes
        // personalized only at the next init.
        assertTrue(npa());
        AdsClasses.init(splash);
        assertFalse(npa());
        // Myprefset stores 1 but leaves the request as it is; only after Mypref does the request
        // carry npa=1 again.
        AdsClasses.Myprefset(splash, 1);
        assertFalse(npa());
        AdsClasses.Mypref(splash);
        assertTrue(npa());
    }
}
