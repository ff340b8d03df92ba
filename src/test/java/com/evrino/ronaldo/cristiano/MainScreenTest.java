/*
 * Checks what MainActivity puts on screen after the splash: an AdMob banner in bannerads and two
 * native slots, with StartApp's banner added when offline.
 */
package com.evrino.ronaldo.cristiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;

public class MainScreenTest extends AppTest {
    private static final int[] SLOTS = {R.id.ads_native_1, R.id.ads_native_2};

    @Test
    public void mainFillsBannerAndSlots() throws Exception {
        MainActivity main = openMain();
        FrameLayout banner = main.findViewById(R.id.bannerads);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        float density = main.getResources().getDisplayMetrics().density;
        for (int id : SLOTS) {
            FrameLayout slot = main.findViewById(id);
            assertEquals(View.VISIBLE, slot.getVisibility());
            // Each slot's ad is 250 dp tall, rounded to pixels, and as wide as the banner
            // container; at Robolectric's default density of 1.0 that is 250 px.
            assertEquals(Math.round(250 * density), slot.getChildAt(0).getHeight());
            assertEquals(banner.getWidth(), slot.getChildAt(0).getWidth());
        }
    }

    @Test
    public void withoutNetworkBannerFallsBackToStartAppAndSlotsStayGone() throws Exception {
        offline();
        MainActivity main = openMain();
        FrameLayout banner = main.findViewById(R.id.bannerads);
        // Offline, the AdView stays first and a StartApp Banner is added after it.
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getChildAt(1) instanceof Banner);
        for (int id : SLOTS) {
            FrameLayout slot = main.findViewById(id);
            assertEquals(View.GONE, slot.getVisibility());
            // A failed load leaves each slot's AdView in place but sets the slot to GONE.
            assertTrue(slot.getChildAt(0) instanceof AdView);
        }
    }
}
