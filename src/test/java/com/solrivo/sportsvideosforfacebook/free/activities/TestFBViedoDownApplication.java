package com.solrivo.sportsvideosforfacebook.free.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

// Robolectric's Application for the tests: grants the manifest's permissions, as a device does at install.
public class TestFBViedoDownApplication extends FBViedoDownApplication {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        super.onCreate();
    }
}
