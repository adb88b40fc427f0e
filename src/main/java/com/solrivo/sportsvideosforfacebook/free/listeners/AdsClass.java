/*
 * Holds app-wide static state for full-screen MoPub interstitial ads. There are six interstitials
 * in two groups, A and B, one for each of the initial, mid and exit slots, plus their listeners
 * and the activity they are bound to. Each Load method creates one interstitial against
 * mainActivity, attaches a new listener and starts loading. After a failed load, every group A
 * listener schedules the matching group B load. Showing is gated on a stored purchase flag.
 * ShowExitAd sets mayFinish, so the exit listeners can close the main activity through finishMain
 * only after the exit path has begun. DestroyAds releases whichever interstitials were created.
 */
package com.solrivo.sportsvideosforfacebook.free.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mopub.mobileads.MoPubInterstitial;

public class AdsClass {
    /**
     * Starts false and is set only by ShowExitAd, with nothing here resetting it. While it is
     * false, finishMain does nothing, so an exit-listener callback cannot close the activity
     * before the exit flow starts.
     */
    public static boolean mayFinish = false;
    //Ads
    public static MoPubInterstitial mInitialInterstitial;
    public static MoPubInterstitial mInitialInterstitialGroupB;
    public static MoPubInterstitial mMidInterstitial;
    public static MoPubInterstitial mMidInterstitialGroupB;
    public static MoPubInterstitial mExitmInterstitial;
    public static MoPubInterstitial mExitmInterstitialGroupB;
    /**
     * Context for every interstitial and the source of the preferences read by ItemPurchased. It
     * must be assigned before any Load method or ItemPurchased runs, because both dereference it.
     */
    public static Activity mainActivity;
    /**
     * Selects which interstitial ShowAd tries. It must be non-null when ShowAd runs, because a
     * switch on a null enum throws NullPointerException.
     */
    public static CurrentAd currentAd;
    public static GroupAInitialAdListener mAInitialAdListener;
    public static GroupBInitialAdListener mBInitialAdListener;
    public static GroupAMidAdListener mAMidAdListener;
    public static GroupBMidAdListener mBMidAdListener;
    public static GroupAExitAdListener mAExitAdListener;
    public static GroupBExitAdListener mBExitAdListener;


    public enum CurrentAd {
        Initial,
        Intermediate,
        Exit,
        BInitial,
        BIntermediate,
        BExit
    }

    /**
     * Shows the interstitial chosen by currentAd, but only when nothing was purchased and that ad
     * is ready. Intermediate and BIntermediate have no case, so those values show nothing. The
     * chosen slot must already have been created by its Load method.
     */
    public static void ShowAd() {
        if (!AdsClass.ItemPurchased()) {
            switch (currentAd) {
                case Initial:
                    if (AdsClass.mInitialInterstitial.isReady()) {
                        AdsClass.mInitialInterstitial.show();
                    }
                    break;
                case Exit:
                    if (AdsClass.mExitmInterstitial.isReady()) {
                        AdsClass.mExitmInterstitial.show();
                    }
                    break;
                case BInitial:
                    if (AdsClass.mInitialInterstitialGroupB.isReady()) {
                        AdsClass.mInitialInterstitialGroupB.show();
                    }
                    break;
                case BExit:
                    if (AdsClass.mExitmInterstitialGroupB.isReady()) {
                        AdsClass.mExitmInterstitialGroupB.show();
                    }
                    break;

            }
        }
    }


    /**
     * Reads the "itemPurchased" flag from the private "SportsVideos" preferences. The default is
     * false, so ads show until the flag is written as true.
     */
    public static boolean ItemPurchased() {
        Log.i("ads", "ad failed view groupB");
        SharedPreferences preferences = AdsClass.mainActivity.getSharedPreferences("SportsVideos", Context.MODE_PRIVATE);
        boolean itemPurchased = preferences.getBoolean("itemPurchased", false);
        return itemPurchased;
    }
    /**
     * Its listener shows the ad as soon as it loads. On a failed load, the listener calls
     * LoadInitialB after 30 seconds.
     */
    public static void LoadInitialAd() {
        AdsClass.mInitialInterstitial = new MoPubInterstitial(mainActivity, "YOUR_INITIAL_AD_UNIT_ID");

        AdsClass.mAInitialAdListener = new GroupAInitialAdListener();
        AdsClass.mInitialInterstitial.setInterstitialAdListener(AdsClass.mAInitialAdListener);
        AdsClass.mInitialInterstitial.load();
    }

    /**
     * Its listener shows the ad on load. On a failed load, the listener calls LoadInetrMidB after
     * 30 seconds.
     */
    public static void LoadIntermediateAd() {
        AdsClass.mMidInterstitial = new MoPubInterstitial(mainActivity, "YOUR_MID_AD_UNIT_ID");

        AdsClass.mAMidAdListener = new GroupAMidAdListener();
        AdsClass.mMidInterstitial.setInterstitialAdListener(AdsClass.mAMidAdListener);
        AdsClass.mMidInterstitial.load();
    }

    /**
     * Only loads the ad. It is shown later by ShowExitAd or ShowAd, and a failed load triggers
     * LoadExitB 30 seconds later.
     */
    public static void LoadExitAd() {
        AdsClass.mExitmInterstitial = new MoPubInterstitial(mainActivity, "YOUR_EXIT_AD_UNIT_ID");

        AdsClass.mAExitAdListener = new GroupAExitAdListener();
        AdsClass.mExitmInterstitial.setInterstitialAdListener(AdsClass.mAExitAdListener);
        AdsClass.mExitmInterstitial.load();
    }


    /**
     * Group B mid fallback, reached from GroupAMidAdListener after group A fails to load.
     */
    public static void LoadInetrMidB() {
        AdsClass.mMidInterstitialGroupB = new MoPubInterstitial(mainActivity, "YOUR_MID_B_AD_UNIT_ID");

        AdsClass.mBMidAdListener = new GroupBMidAdListener();
        AdsClass.mMidInterstitialGroupB.setInterstitialAdListener(AdsClass.mBMidAdListener);
        AdsClass.mMidInterstitialGroupB.load();

    }

    /**
     * Group B exit fallback, reached 30 seconds after the group A exit ad fails to load.
     * ShowExitAd checks this field for null because it stays unset until that happens.
     */
    public static void LoadExitB() {
        AdsClass.mExitmInterstitialGroupB = new MoPubInterstitial(mainActivity, "YOUR_EXIT_B_AD_UNIT_ID");

        AdsClass.mBExitAdListener = new GroupBExitAdListener();
        AdsClass.mExitmInterstitialGroupB.setInterstitialAdListener(AdsClass.mBExitAdListener);
        AdsClass.mExitmInterstitialGroupB.load();
    }

    /**
     * Group B initial fallback. Its listener shows it on load and only logs a failure.
     */
    public static void LoadInitialB() {
        AdsClass.mInitialInterstitialGroupB = new MoPubInterstitial(mainActivity, "YOUR_INITIAL_B_AD_UNIT_ID");

        AdsClass.mBInitialAdListener = new GroupBInitialAdListener();
        AdsClass.mInitialInterstitialGroupB.setInterstitialAdListener(AdsClass.mBInitialAdListener);
        AdsClass.mInitialInterstitialGroupB.load();
    }

    public static void ShowIntermediate() {
    }

    /**
     * mayFinish is set before anything is shown, so dismissing either exit ad can finish the
     * activity. Group A is preferred. For example, if A is not ready, B exists and is ready, and
     * nothing was purchased, then B is shown. If the item was purchased or neither ad is ready,
     * nothing is shown and the activity is not finished here.
     */
    public static void ShowExitAd() {
        mayFinish=true;
        if (AdsClass.mExitmInterstitial.isReady() && !ItemPurchased()) {
            AdsClass.mExitmInterstitial.show();
        } else if (!ItemPurchased() && AdsClass.mExitmInterstitialGroupB!=null && AdsClass.mExitmInterstitialGroupB.isReady()) {
            AdsClass.mExitmInterstitialGroupB.show();
        }
    }

    /**
     * Called from the exit listeners. It has no effect until ShowExitAd has set mayFinish.
     */
    public static void finishMain(){
        if(mayFinish)        AdsClass.mainActivity.finish();
    }

    /**
     * Each field is checked for null because a slot exists only once its Load method has run. The
     * group B slots exist only after a group A failure.
     */
    public static void DestroyAds() {
        if (mInitialInterstitial != null)
            mInitialInterstitial.destroy();
        if (mInitialInterstitialGroupB != null)
            mInitialInterstitialGroupB.destroy();
        if (mMidInterstitial != null)
            mMidInterstitial.destroy();
        if (mMidInterstitialGroupB != null)
            mMidInterstitialGroupB.destroy();
        if (mExitmInterstitial != null)
            mExitmInterstitial.destroy();
        if (mExitmInterstitialGroupB != null)
            mExitmInterstitialGroupB.destroy();
    }

}
