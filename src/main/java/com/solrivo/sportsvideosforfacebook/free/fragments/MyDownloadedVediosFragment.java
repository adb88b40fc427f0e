/*
 * Lists the downloaded videos in a grid and shows a banner ad above them unless the stored
 * purchase flag is set. onCreateView shows a loading text, starts ReadDownloadsVideoTask with this
 * fragment as its MyListFragment, and wires the grid's click handling. Items reach the grid
 * through publishUpdates, which appends them to the adapter and starts fetching their images. A
 * failed first banner schedules a second ad unit 30 seconds later on the fragment's handler;
 * onDestroy drops that pending retry and both detach and destroy release the banner views.
 */
package com.solrivo.sportsvideosforfacebook.free.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.solrivo.sportsvideosforfacebook.free.R;
import com.solrivo.sportsvideosforfacebook.free.activities.FBViedoDownApplication;
import com.solrivo.sportsvideosforfacebook.free.activities.MainActivity;
import com.solrivo.sportsvideosforfacebook.free.activities.VideoPlayerActivity;
import com.solrivo.sportsvideosforfacebook.free.adapters.CategoryGridAdapter;
import com.solrivo.sportsvideosforfacebook.free.model.MyListFragment;
import com.solrivo.sportsvideosforfacebook.free.model.StringsData;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;
import com.solrivo.sportsvideosforfacebook.free.tasks.FetchImageTask;
import com.solrivo.sportsvideosforfacebook.free.tasks.ReadDownloadsVideoTask;

import java.util.ArrayList;

public class MyDownloadedVediosFragment extends Fragment implements
		MyListFragment {
	private MainActivity mainActivity;
	private CategoryGridAdapter adapter;
	private GridView videosGrid;
	private TextView tv, txtview;
	ProgressBar Pbar = null;
	private View rootView;
	private MoPubView moPubViewA;
	private MoPubView moPubViewB;
	private ProgressBar progressBar;
	/**
	 * Created with the fragment, so it posts to the looper of the thread that built it. The only
	 * job it runs is the delayed banner B load, which onDestroy removes.
	 */
	private final Handler handler = new Handler();

	public MyDownloadedVediosFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.category_grid_layout, container,
				false);
		mainActivity = (MainActivity) getActivity();
		tv = (TextView) rootView.findViewById(R.id.no_downloads);
		tv.setText(getString(R.string.loading));
		tv.setVisibility(View.VISIBLE);

		// A missing preference counts as not purchased, so the banner is shown by default.
		boolean itemPurchased = mainActivity.getSharedPreferences(
				"SportsVideos", 0).getBoolean("itemPurchased", false);
	
		moPubViewA = (MoPubView) rootView.findViewById(R.id.adview);
		if (itemPurchased) {
			moPubViewA.setVisibility(View.GONE);
		} else {
			moPubViewA.setAdUnitId("YOUR_DOWNLOADS_BANNER_A_AD_UNIT_ID");
			moPubViewA.setBannerAdListener(new MoPubView.BannerAdListener() {

				@Override
				public void onBannerLoaded(MoPubView banner) {
					Log.i("timeline", "banner Loaded");

				}

				@Override
				public void onBannerFailed(MoPubView banner,
						MoPubErrorCode errorCode) {

					// The retry is posted rather than run at once, so banner B starts loading 30 s
					// after A fails. If the fragment is destroyed first, onDestroy removes it.
					Runnable r = new Runnable() {
						public void run() {
							LoadBannerB();
						}
					};

					// wait for 30 seconds to load new banner
					handler.postDelayed(r, 30 * 1000);

				}

				@Override
				public void onBannerExpanded(MoPubView banner) {

				}

				@Override
				public void onBannerCollapsed(MoPubView banner) {

				}

				@Override
				public void onBannerClicked(MoPubView banner) {

				}
			});
			moPubViewA.loadAd();
		}

		// The task is started before the adapter exists further down, so the adapter has to be in
		// place before any call to publishUpdates reaches it.
		ReadDownloadsVideoTask task = new ReadDownloadsVideoTask(mainActivity,
				this, null, "True");
		task.execute();

		FBViedoDownApplication.tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Sports open").setAction("start Sports")
				.setLabel("").build());
		videosGrid = (GridView) rootView.findViewById(R.id.grid_view);
		adapter = new CategoryGridAdapter(mainActivity);
		videosGrid.setAdapter(adapter);
		videosGrid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						VedioItem item = adapter.getItem(position);
						// The check ignores case, so "TRUE" or "True" also plays the local file.
						// Any other value opens the item's link in the timeline view.
						if (item.getDownloaded().equalsIgnoreCase("true")) {
							VideoPlayerActivity.StartPLayerActivity(
									mainActivity, item, null,
									StringsData.FromMYDownloads);
						} else {
							// TimeLineFragment reads the item back from the "item" key in
							// onCreateView, so the key must match there.
							TimeLineFragment fragment = new TimeLineFragment();
							Bundle args = new Bundle();
							args.putParcelable("item", item);
							fragment.setArguments(args);
							mainActivity.openFragmet(fragment);
						}
						FBViedoDownApplication.tracker.send(new HitBuilders.EventBuilder()
						.setCategory("My Downloads")
						.setAction("list item click").setLabel("").build());
					}
				});
		return rootView;
	}

	// fallback banner, loaded after the first one failed
	protected void LoadBannerB() {
		// Both banners come from the same R.id.adview view, so B is the same view object as A
		// given a second ad unit id. Both fields are destroyed in onDetach and onDestroy.
		moPubViewB = (MoPubView) rootView.findViewById(R.id.adview);
		moPubViewB.setAdUnitId("YOUR_DOWNLOADS_BANNER_B_AD_UNIT_ID");
		moPubViewB.setBannerAdListener(new MoPubView.BannerAdListener() {

			@Override
			public void onBannerLoaded(MoPubView banner) {
				Log.i("timeline", "banner Loaded");

			}

			@Override
			public void onBannerFailed(MoPubView banner,
					MoPubErrorCode errorCode) {
				Log.i("timeline", "banner failed");

			}

			@Override
			public void onBannerExpanded(MoPubView banner) {

			}

			@Override
			public void onBannerCollapsed(MoPubView banner) {

			}

			@Override
			public void onBannerClicked(MoPubView banner) {

			}
		});
		moPubViewB.loadAd();
	}

	@Override
	public void deleteItems() {

	}

	@Override
	public void publishUpdates(ArrayList<VedioItem> items) {
		// An empty list replaces the loading text with the no-downloads message and leaves the
		// grid as it is.
		if (items.size() != 0) {
			tv.setVisibility(View.GONE);
			updateVisabilty(items.size());
			// Items are appended, not replaced, so a second call with the same list shows every
			// entry twice.
			for (int j = 0; j < items.size(); j++) {
				adapter.add(items.get(j));
			}
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();

			// Image loading starts only after the items are already in the adapter, and it works
			// on the same list that was just added.
			FetchImageTask loadImageTask = new FetchImageTask(adapter, items);
			loadImageTask.execute();
		} else {
			tv.setText(getString(R.string.no_downloads));
			tv.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void updateVisabilty(int progress) {

	}
	
	@Override
	public void onPause() {
		super.onPause();
		System.gc();
	}
	@Override
	public void onDetach() {
		 if(moPubViewA != null){
			 moPubViewA.destroy();
		 }
		 if(moPubViewB != null){
			 moPubViewB.destroy();
		 }
		super.onDetach();
	}
	@Override
	public void onDestroy() {
		 // a banner B retry still pending is dropped with the fragment
		 handler.removeCallbacksAndMessages(null);
		 if(moPubViewA != null){
			 moPubViewA.destroy();
		 }
		 if(moPubViewB != null){
			 moPubViewB.destroy();
		 }
		super.onDestroy();
	}
	@Override
	public String toString() {
		
		return super.toString();
	}
}
