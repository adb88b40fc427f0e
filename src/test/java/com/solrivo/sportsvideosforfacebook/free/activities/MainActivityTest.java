/*
 * Drives MainActivity through AppRun.start, with a fresh activity in each test. It covers the
 * title and first fragment, navigation to a category and back, and the About and store menu items.
 * It also covers the ad rules: the group B fallback, the mid-ad timer and the purchase flag. The
 * rest checks finishing on back, the crash restart, the delete dialog and the connection check.
 * menu() runs the activity's own create and prepare callbacks on a fresh menu so item visibility
 * can be read.
 */
package com.solrivo.sportsvideosforfacebook.free.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.solrivo.sportsvideosforfacebook.free.AppRun;
import com.solrivo.sportsvideosforfacebook.free.R;
import com.solrivo.sportsvideosforfacebook.free.fragments.AboutFragment;
import com.solrivo.sportsvideosforfacebook.free.fragments.CategorySportFragment;
import com.solrivo.sportsvideosforfacebook.free.fragments.TimeLineFragment;
import com.solrivo.sportsvideosforfacebook.free.listeners.AdsClass;
import com.solrivo.sportsvideosforfacebook.free.model.StringsData;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppRun {

    @Test
    public void startShowsTitleAndCategoriesScreen() {
        MainActivity activity = start();
        // The action bar title must equal the app name string.
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof CategorySportFragment);
    }

    @Test
    public void categoryOpensItsPageAndBackReturns() {
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.grid_view);
        // Positions 0 and 4 come from the shipped categories resource, read in row order.
        assertEquals("Football", ((VedioItem) grid.getItemAtPosition(0)).getNameEnglish());
        assertEquals("Cricket", ((VedioItem) grid.getItemAtPosition(4)).getNameEnglish());

        // The web view's last loaded link shows which category's page arrived.
        TimeLineFragment timeline = openCategory(activity, 1);
        assertEquals("https://m.facebook.com/NBA/videos", shadowOf(timeline.fb_view).getLastLoadedUrl());

        // Back must show the categories fragment again, not just leave it current but hidden.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof CategorySportFragment);
        assertFalse(activity.getCurrentFragment().isHidden());
    }

    @Test
    public void aboutOpensOverCategoriesWithoutAboutAndStore() {
        MainActivity activity = start();
        assertTrue(menu(activity).findItem(R.id.action_about).isVisible());

        // While About is shown, both the About and store items are hidden; menu() re-runs the
        // callbacks, so each new menu reflects the current fragment.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof AboutFragment);
        Menu menu = menu(activity);
        assertFalse(menu.findItem(R.id.action_about).isVisible());
        assertFalse(menu.findItem(R.id.action_store).isVisible());

        // Back from About returns to the categories instead of finishing the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof CategorySportFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storeOpensStorePageOrSaysItCouldNot() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_store);
        // The first click opens the store page through ACTION_VIEW.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getData().toString().startsWith("https://play.google.com/store/apps/details?id="));

        // checkActivities(true) makes startActivity fail for intents that no activity resolves, so
        // the second click takes the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_store);
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedGroupAAdsLoadGroupBAfterThirtySeconds() {
        start();
        assertNull(AdsClass.mInitialInterstitialGroupB);
        // Each poll moves the main looper clock 31 s ahead, past the 30 s wait in the test's name,
        // until both group B interstitials exist.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
                return AdsClass.mInitialInterstitialGroupB != null && AdsClass.mExitmInterstitialGroupB != null;
            }
        });
    }

    @Test
    public void midAdLoadsAtMostOnceEveryThreeMinutes() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_downloads);
        // The first click comes right after start, less than three minutes after
        // StringsData.startapp, so no mid ad loads.
        assertNull(AdsClass.mMidInterstitial);

        // Moving the start time back 180000 ms, three minutes, makes the next click eligible.
        StringsData.startapp = System.currentTimeMillis() - 180000;
        shadowOf(activity).clickMenuItem(R.id.action_downloads);
        assertNotNull(AdsClass.mMidInterstitial);

        // Right after a mid ad loads, another menu click loads none, so the three-minute wait
        // starts over when an ad loads.
        AdsClass.mMidInterstitial = null;
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertNull(AdsClass.mMidInterstitial);
    }

    @Test
    public void purchasedItemLoadsNoBannerOrMidAd() {
        // commit, unlike apply, writes at once, so the flag is set before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("SportsVideos", Context.MODE_PRIVATE)
                .edit().putBoolean("itemPurchased", true).commit();
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.adview).getVisibility());

        // With startapp at 0 any click is eligible by time, so a missing mid ad can only be due to
        // the purchase.
        StringsData.startapp = 0;
        shadowOf(activity).clickMenuItem(R.id.action_downloads);
        assertNull(AdsClass.mMidInterstitial);
    }

    @Test
    public void backOnFirstScreenShowsExitAdAndFinishes() {
        MainActivity activity = start();
        // On the first screen, back sets AdsClass.mayFinish and finishes the activity.
        activity.onBackPressed();
        assertTrue(AdsClass.mayFinish);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uncaughtExceptionRestartsMainActivityAndKillsProcess() {
        MainActivity activity = start();
        // Calls the handler the app installed at start directly, on this thread, instead of
        // throwing.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void deleteDialogWiresTitleAndButtons() {
        MainActivity activity = start();
        // Index 0 counts positive clicks and index 1 counts negative clicks.
        final int[] clicked = new int[2];
        MainActivity.showDeleteDialog(activity, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clicked[0]++;
            }
        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clicked[1]++;
            }
        }, R.string.no_downloads);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_downloads), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.deleteMsgok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Only the negative button is pressed; its listener runs once the looper idles.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, clicked[0]);
        assertEquals(1, clicked[1]);
    }

    @Test
    public void hasConnectionFollowsTheNetwork() {
        start();
        // start() cut the network, so the check reads false until connect() sets an active Wi-Fi
        // network.
        assertFalse(MainActivity.hasConnection());
        connect();
        assertTrue(MainActivity.hasConnection());
    }

    private static Menu menu(MainActivity activity) {
        // Any anchor view works; the PopupMenu only supplies an empty Menu.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.frame_container)).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }
}
