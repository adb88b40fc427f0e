/*
 * Listener for the group B mid interstitial: it shows the ad as soon as it loads, logs failures,
 * and does nothing on the other callbacks.
 */
package com.solrivo.sportsvideosforfacebook.free.listeners;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class GroupBMidAdListener implements MoPubInterstitial.InterstitialAdListener{
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // The ad is read from AdsClass's static field rather than from the callback argument;
        // isReady guards show.
        if (AdsClass.mMidInterstitialGroupB.isReady()) {
            AdsClass.mMidInterstitialGroupB.show();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.i("ads", "mid ad group B failed");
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
