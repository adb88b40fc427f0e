/*
 * Shows the group A initial interstitial the moment it loads. If the load fails, the group B
 * initial load is started 30 seconds later. No other callback does anything.
 */
package com.solrivo.sportsvideosforfacebook.free.listeners;

import android.os.Handler;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class GroupAInitialAdListener implements MoPubInterstitial.InterstitialAdListener{
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // Reads the static field, which LoadInitialAd points at the instance this listener is
        // attached to. isReady guards the show call.
        if (AdsClass.mInitialInterstitial.isReady()) {
            AdsClass.mInitialInterstitial.show();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // The delayed runnable runs on the looper of the thread that received this callback, 30000
        // ms later.
        Handler handler=new Handler();
        Runnable r=new Runnable() {
            @Override
            public void run() {
                AdsClass.LoadInitialB();
            }
        };
        handler.postDelayed(r,30000);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

    }
}
