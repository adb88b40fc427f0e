package com.solrivo.sportsvideosforfacebook.free;

import android.widget.GridView;

import com.solrivo.sportsvideosforfacebook.free.activities.MainActivity;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, as its host, and prints what its first screen shows. Not a
 * test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = AppRun.start();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        GridView grid = activity.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("Category: " + ((VedioItem) grid.getItemAtPosition(i)).getNameEnglish());
        }
    }
}
