/*
 * Handles callbacks for the group A exit interstitial. A failed load schedules the group B exit
 * load 30 seconds later. Dismissal calls finishMain, which closes the main activity only if
 * ShowExitAd already ran.
 */
package com.solrivo.sportsvideosforfacebook.free.listeners;

import android.os.Handler;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class GroupAExitAdListener implements MoPubInterstitial.InterstitialAdListener{

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.i("wgaa","wafaa");
        // A Handler built with no Looper argument uses the calling thread's looper. The runnable
        // runs there after 30000 ms, that is 30 seconds.
        Handler handler=new Handler();
        Runnable r=new Runnable() {
            @Override
            public void run() {
                AdsClass.LoadExitB();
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
        AdsClass.finishMain();
    }
}
