/*
 * Follows the app from its launcher. The splash initialises StartApp with StartApp's own splash
 * turned off and waits 4000 ms of main-looper time. It then shows the AdMob interstitial if that
 * loaded, or StartApp's if not, starts MainActivity and finishes. Stopping the splash holds that
 * wait until it is back in front.
 */
package com.evrino.ronaldo.cristiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: `mvn -B test -Dtest=LaunchTest` runs the app from its launcher, with its log. */
public class LaunchTest extends AppTest {

    @Test
    public void splashShowsItsLoadedAdThenOpensMain() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(1, logged("StartApp init"));
        assertEquals(1, logged("StartApp splash disabled"));
        idle(3900);
        // The hand-off comes after 3900 ms, so nothing has started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(1, logged("AdMob interstitial ca-app-pub-0000000000000000/2222222222 shown"));
        // With AdMob loaded, StartApp's interstitial is not shown as well.
        assertEquals(0, logged("StartApp interstitial shown"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds MainActivity from the splash's own intent, so its setup runs as it would in the
        // app.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void splashWithoutNetworkOpensMainAndShowsStartApp() throws Exception {
        offline();
        Activity splash = launch();
        idle(4000);
        assertEquals(0, logged("2222222222 shown"));
        assertEquals(1, logged("StartApp interstitial shown"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashHoldsItsTimerUntilTheUserComesBack() {
        // Built directly rather than through launch, so the test can step the lifecycle by hand.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop();
        idle(4000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertEquals(0, logged("2222222222 shown"));
        splash.restart().start().resume();
        // Back in front, 4000 ms more let the held wait end, showing the ad and starting
        // MainActivity.
        idle(4000);
        assertEquals(1, logged("2222222222 shown"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
