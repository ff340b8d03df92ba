/*
 * Base class for the app's Robolectric tests, which check how many lines the ad and consent
 * classes log under StandIn.TAG. Those classes post their replies to the main looper and read the
 * network state only when a reply runs. So tests call offline before launching, and use idle to
 * let loads, consent updates and timers finish.
 */
package com.evrino.ronaldo.cristiano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.StandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Runs the app as its launcher does, with the stand-ins' log printed and searchable. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void printLog() {
        ShadowLog.stream = System.out;
    }

    protected void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static void idle(long millis) {
        // Runs the main-looper tasks due within the given time; idle(0) runs only those already
        // posted and due, such as pending replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the manifest's launcher entry names. */
    protected Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A package with no launcher entry gives a null intent, and this line then throws.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Launches the app and waits out the splash; returns the MainActivity it opens. */
    protected MainActivity openMain() throws Exception {
        Activity splash = launch();
        idle(4000);
        // This takes the intent off Robolectric's queue, so asking again on the same splash
        // returns null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    protected static int logged(String text) {
        return (int) ShadowLog.getLogsForTag(StandIn.TAG).stream().filter(l -> l.msg.contains(text)).count();
    }
}
