/*
 * Creates the analytics client and one tracker when the process starts, and publishes both in
 * static fields that activities use to send hits; both are null until onCreate has run.
 */
package com.solrivo.sportsvideosforfacebook.free.activities;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class FBViedoDownApplication extends Application {

    public static final String PROPERTY_ID = "UA-00000000-0";


    private static final String TAG = "Sports Videos For Facebook";
    public static int GENERAL_TRACKER = 0;

    public static GoogleAnalytics analytics;
    public static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = GoogleAnalytics.getInstance(this);
        // Queued hits are sent in batches every 1800 seconds.
        analytics.setLocalDispatchPeriod(1800);
        tracker = analytics.newTracker(PROPERTY_ID);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

    }


}
