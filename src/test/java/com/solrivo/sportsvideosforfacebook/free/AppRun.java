/*
 * Base for the Robolectric tests and the launcher. Before each test it saves the default crash
 * handler and clears the ad statics; after each test it puts the handler back, since starting the
 * app replaces it. start cuts network access, builds MainActivity through its lifecycle and runs
 * the main looper until the category grid has items. openCategory taps a grid cell and returns the
 * fragment shown, and idleUntil is the polling loop both rely on.
 */
package com.solrivo.sportsvideosforfacebook.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;

import com.solrivo.sportsvideosforfacebook.free.activities.MainActivity;
import com.solrivo.sportsvideosforfacebook.free.fragments.TimeLineFragment;
import com.solrivo.sportsvideosforfacebook.free.listeners.AdsClass;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

// Starts the app as the host does and runs its main looper, for the tests and the launcher.
public class AppRun {
    private Thread.UncaughtExceptionHandler defaultHandler;

    // the app keeps its ads and crash handler in statics, which outlive one test
    @Before
    public void resetStatics() {
        // Must be saved before start(), which installs the app's own handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Nulling these lets a test tell whether its own run created the ads.
        AdsClass.mInitialInterstitialGroupB = null;
        AdsClass.mExitmInterstitialGroupB = null;
        AdsClass.mMidInterstitial = null;
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    // this machine reaches no outside network: the app sees none until a test connects it
    private static void disconnect() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the per-type lookups are cleared, so a check by type finds
        // nothing either.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    public static void connect() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected Wi-Fi network the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static TimeLineFragment openCategory(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.grid_view);
        // Passing the position as id calls the grid's item listener as a tap would, without
        // needing a cell view.
        grid.performItemClick(null, position, position);
        // The fragment change is posted, so the looper must run before the new fragment becomes
        // current.
        shadowOf(Looper.getMainLooper()).idle();
        return (TimeLineFragment) activity.getCurrentFragment();
    }

    public static MainActivity start() {
        disconnect();
        // setup drives create, start, resume and visible, as the system would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.grid_view);
        // Categories load in a background task, so the grid stays empty until its result is
        // posted.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getCount() > 0;
            }
        });
        return activity;
    }

    // runs the main looper, as background tasks finish, until the condition holds (at most 10 s)
    public static void idleUntil(Callable<Boolean> condition) {
        try {
            // Up to 1000 rounds of 10 ms, about 10 s; each round runs posted main-thread work,
            // then sleeps so background threads can progress.
            for (int i = 0; i < 1000 && !condition.call(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // One last idle and check after the loop, so a condition met on the final round still
            // passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.call()) {
                // AssertionError is an Error, so the catch below does not wrap it; only exceptions
                // thrown by the condition are rethrown wrapped.
                throw new AssertionError("condition never held");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
