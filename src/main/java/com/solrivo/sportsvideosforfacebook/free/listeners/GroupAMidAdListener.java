/*
 * Shows the group A mid interstitial as soon as it loads. A failed load starts the group B mid
 * load after a 30-second delay. The shown, clicked and dismissed callbacks do nothing, so nothing
 * follows once the ad closes.
 */
package com.solrivo.sportsvideosforfacebook.free.listeners;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class GroupAMidAdListener implements MoPubInterstitial.InterstitialAdListener{
    Activity videoPlayer;
    AppCompatActivity mainActivity;
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // Uses the static field set by LoadIntermediateAd, and shows only if the SDK reports the
        // ad ready.
        if (AdsClass.mMidInterstitial.isReady()) {
            AdsClass.mMidInterstitial.show();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // The Handler binds to the current thread's looper. LoadInetrMidB runs 30000 ms later and
        // replaces mMidInterstitialGroupB each time it runs.
        Handler handler=new Handler();
        Runnable r=new Runnable() {
            @Override
            public void run() {
                AdsClass.LoadInetrMidB();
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
