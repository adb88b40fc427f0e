package com.solrivo.sportsvideosforfacebook.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.solrivo.sportsvideosforfacebook.free.activities.MainActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

// Starts the app as the host does and runs its main looper, for the tests and the launcher.
public class AppRun {

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.grid_view);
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
            for (int i = 0; i < 1000 && !condition.call(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.call()) {
                throw new AssertionError("condition never held");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
