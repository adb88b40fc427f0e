/*
 * Hosts the app's screens as fragments in one container and routes action-bar choices to them,
 * logging analytics events and showing ads along the way. onCreate stores this activity in the
 * static AdsClass fields, starts the ad timer in StringsData.startapp and shows the category
 * screen. About and Downloads are stacked over the current fragment and may trigger an
 * interstitial. The currentFragment field is kept in step by the open, replace, remove and lookup
 * methods, and the back key acts on whichever fragment is on top.
 */
package com.solrivo.sportsvideosforfacebook.free.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.solrivo.sportsvideosforfacebook.free.R;
import com.solrivo.sportsvideosforfacebook.free.fragments.AboutFragment;
import com.solrivo.sportsvideosforfacebook.free.fragments.CategorySportFragment;
import com.solrivo.sportsvideosforfacebook.free.fragments.MyDownloadedVediosFragment;
import com.solrivo.sportsvideosforfacebook.free.fragments.TimeLineFragment;
import com.solrivo.sportsvideosforfacebook.free.listeners.AdsClass;
import com.solrivo.sportsvideosforfacebook.free.model.MyExceptionHandler;
import com.solrivo.sportsvideosforfacebook.free.model.MyListFragment;
import com.solrivo.sportsvideosforfacebook.free.model.StringsData;

public class MainActivity extends AppCompatActivity {

    private CharSequence mTitle;
    private Fragment currentFragment;
    private boolean itemPurchased;
    private static Context context;


    private long currenttime;
    private ActionBar myActionBar;
    private int adflag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        myActionBar = getSupportActionBar();
        // The app name is wrapped in a font tag and rendered as styled text through Html.fromHtml;
        // setTitle repeats the same wrapping.
        myActionBar.setTitle(Html.fromHtml("<font color='#0000'>" + getString(R.string.app_name) + "</font>"));

        myActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc2105")));


        // init and load ads
        try {
            // The activity is stored in AdsClass's static field before the load calls, and any
            // exception while loading is swallowed so the screen still opens.
            AdsClass.mainActivity = MainActivity.this;
            AdsClass.mayFinish = false;
            AdsClass.LoadInitialAd();
            AdsClass.LoadExitAd();
        } catch (Exception e) {
        }

        // Starts the three-minute window that StartdAd checks before loading an interstitial.
        StringsData.startapp = System.currentTimeMillis();
        currentFragment = new CategorySportFragment();
        replaceFragment(currentFragment);

        context = this;
        // From here on, uncaught exceptions on any thread go to MyExceptionHandler, which is given
        // this activity and MainActivity.class.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, MainActivity.class));
        FBViedoDownApplication.tracker.send(new HitBuilders.EventBuilder()
                .setCategory("main Screen open")
                .setAction("start Application")
                .setLabel("")
                .build());
    }

    @Override
    protected void onStart() {

        // The start and stop reports bracket the time this activity is visible for analytics.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // check if current fragment is first screen.
        Fragment current = getCurrentFragment();
        // Makes the menu be rebuilt so onPrepareOptionsMenu sets item visibility for the fragment
        // shown after this key press.
        invalidateOptionsMenu();
        // On the timeline, back first walks the fb_view history and pops the activity's stack only
        // when that history is empty.
        if (current != null && current instanceof TimeLineFragment) {

            TimeLineFragment f = (TimeLineFragment) current;
            if (f.fb_view.canGoBack()) {
                f.fb_view.goBack();
            } else {
                super.onBackPressed();
            }


        } else if (current != null && current instanceof CategorySportFragment) {
            // On the category screen, back shows the exit ad and then finishes the activity.
            AdsClass.ShowExitAd();
            super.onBackPressed();
            finish();
        } else {
            super.onBackPressed();

        }
    }

    /**
     * Adds the new fragment on top and hides the old one instead of replacing it, so the old one
     * keeps its state; one back-stack entry undoes both. currentFragment must not be null here,
     * and removeFragment leaves it null until getCurrentFragment or replaceFragment sets it again.
     */
    public void openFragmet(Fragment fragment) {

        FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();

        trans.add(R.id.frame_container, fragment, fragment.getTag());

        trans.hide(currentFragment);
        // The back-stack entry is named with the outgoing fragment's tag.
        trans.addToBackStack(currentFragment.getTag());
        currentFragment = fragment;
        trans.commit();
    }

    /**
     * The replacement is also pushed onto the back stack, so even the first screen set in onCreate
     * becomes a poppable entry.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        invalidateOptionsMenu();
        currentFragment = fragment;
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack(fragment.getTag());
        fragmentTransaction.commit();
    }

    public void removeFragment(Fragment fragment) {

        // Clears the cached fragment; the next getCurrentFragment call re-reads it from the
        // container.
        currentFragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();

    }

    public Fragment getCurrentFragment() {

        // Reads whatever fragment now sits in frame_container and overwrites the cache, so the
        // field follows back-stack pops; the result is null when the container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        currentFragment = fragment;
        return currentFragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // About and Downloads each log an event, stack a fragment with openFragmet and then call
        // StartdAd; the store item opens a store page through an ACTION_VIEW intent.
        switch (id) {
            case R.id.action_about:
                FBViedoDownApplication.tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("main screen")
                        .setAction("About open")
                        .setLabel("")
                        .build());

                AboutFragment fragment = new AboutFragment();
                openFragmet(fragment);
                StartdAd();
                return true;

            case R.id.action_store:
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.videodownloaderforfacebook");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // This runs when no installed app can handle the intent; the analytics event
                    // below is still sent.
                    Toast.makeText(this, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
                }


                FBViedoDownApplication.tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("main Screen")
                        .setAction("open Video Downloader Page")
                        .setLabel("")
                        .build());
                return true;

            case R.id.action_downloads:

                FBViedoDownApplication.tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("main screen")
                        .setAction("Downlods open")
                        .setLabel("")
                        .build());

                MyDownloadedVediosFragment dFragment = new MyDownloadedVediosFragment();
                openFragmet(dFragment);
                StartdAd();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The About and store items are visible only while the top fragment is a MyListFragment or
        // a subclass of it; this depends on the invalidateOptionsMenu calls made before fragment
        // changes.
        if (getCurrentFragment() instanceof MyListFragment) {
            menu.findItem(R.id.action_about).setVisible(true);
            menu.findItem(R.id.action_store).setVisible(true);
        } else {
            menu.findItem(R.id.action_about).setVisible(false);
            menu.findItem(R.id.action_store).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        // The stored title gets the same font-tag wrapping as in onCreate.
        myActionBar.setTitle(Html.fromHtml("<font color='#0000'>" + mTitle + "</font>"));
    }


    @Override
    protected void onDestroy() {
        // Ad resources are released before the activity's own teardown, and any exception from
        // either call is caught and ignored.
        try {
            AdsClass.DestroyAds();
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    // Loads an interstitial ad at most once every three minutes unless the item was purchased
    private void StartdAd() {

        // The purchase flag is read from the "SportsVideos" preferences on each call, so a
        // purchase takes effect at once.
        boolean itemPurchased = getSharedPreferences("SportsVideos", Context.MODE_PRIVATE).getBoolean("itemPurchased", false);
        currenttime = System.currentTimeMillis();
        // With startapp at 1,000,000 ms, a call at 1,170,000 ms loads nothing. A call at 1,180,000
        // ms loads an ad and resets startapp, so the next ad needs another 180,000 ms.
        if ((currenttime >= StringsData.startapp + (180000)) && (itemPurchased == false)) {
            try {
                AdsClass.LoadIntermediateAd();
            } catch (Exception e) {
            }


            // The timer is reset even when the load threw, so a failed load also waits the full
            // three minutes.
            StringsData.startapp = System.currentTimeMillis();

        }

    }


    /**
     * Builds a confirmation dialog whose title comes from the resource id deleteMsg and passes
     * both listeners straight to the OK and cancel buttons.
     */
    public static void showDeleteDialog(Context context, DialogInterface.OnClickListener okListner, DialogInterface.OnClickListener cancleListner, int deleteMsg) {

        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle(deleteMsg);
        adb.setIcon(R.drawable.cancel_icn);
        adb.setPositiveButton(R.string.deleteMsgok,
                okListner);
        adb.setNegativeButton(R.string.deleteMsgcancle,
                cancleListner);
        adb.show();

    }

    /**
     * Uses the static context saved in onCreate, so it works only after a MainActivity has been
     * created. It checks Wi-Fi, then mobile, then the active network, returns true at the first
     * one that is connected, and returns false when none is.
     */
    public static boolean hasConnection() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }
}
