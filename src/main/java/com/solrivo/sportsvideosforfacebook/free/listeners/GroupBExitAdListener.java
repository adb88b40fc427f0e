/*
 * Last stage of the exit flow, since no further fallback follows group B. Both a failed load and
 * dismissal call finishMain, so the app can still close when the fallback cannot load, provided
 * mayFinish was set.
 */
package com.solrivo.sportsvideosforfacebook.free.listeners;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class GroupBExitAdListener implements MoPubInterstitial.InterstitialAdListener{

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // finishMain only takes effect if ShowExitAd has already set mayFinish.
        AdsClass.finishMain();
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
