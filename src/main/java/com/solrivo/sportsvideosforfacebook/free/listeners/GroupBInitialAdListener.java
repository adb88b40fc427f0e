/*
 * Shows the group B initial interstitial as soon as it loads. This is the end of the initial-ad
 * chain: a failed load is only logged and nothing else is retried.
 */
package com.solrivo.sportsvideosforfacebook.free.listeners;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class GroupBInitialAdListener implements MoPubInterstitial.InterstitialAdListener{
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // Reads the static field that LoadInitialB assigned before attaching this listener.
        if (AdsClass.mInitialInterstitialGroupB.isReady()) {
            AdsClass.mInitialInterstitialGroupB.show();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.i("wgaa","wafaa");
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
