/*
 * Builds the categories screen: a banner ad unless the purchase flag is set, and a grid backed by
 * CategoryGridAdapter. A background task loads the categories, and its completion hands Categroy's
 * cached list to publishUpdates. publishUpdates fills the adapter and starts FetchImageTask for
 * the icons. A tap puts the chosen item into a TimeLineFragment's arguments and asks MainActivity
 * to show that fragment.
 */
package com.solrivo.sportsvideosforfacebook.free.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mopub.mobileads.MoPubView;
import com.solrivo.sportsvideosforfacebook.free.R;
import com.solrivo.sportsvideosforfacebook.free.activities.MainActivity;
import com.solrivo.sportsvideosforfacebook.free.adapters.CategoryGridAdapter;
import com.solrivo.sportsvideosforfacebook.free.model.Categroy;
import com.solrivo.sportsvideosforfacebook.free.model.MyListFragment;
import com.solrivo.sportsvideosforfacebook.free.model.StringsData;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;
import com.solrivo.sportsvideosforfacebook.free.tasks.FetchImageTask;
import com.solrivo.sportsvideosforfacebook.free.tasks.GetAllCategoriesTask;

import java.util.ArrayList;

// The first screen: the sport categories in a grid; a tap opens the category's page.
public class CategorySportFragment extends Fragment implements MyListFragment {
	private MainActivity mainActivity;
	private CategoryGridAdapter adapter;
	private MoPubView moPubView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.category_grid_layout, container,
				false);
		// The cast ties this fragment to MainActivity; any other host fails here.
		mainActivity = (MainActivity) getActivity();

		// Preferences file "SportsVideos", key "itemPurchased", default false; the tests write the
		// same key to turn ads off.
		boolean itemPurchased = mainActivity.getSharedPreferences(
				"SportsVideos", 0).getBoolean("itemPurchased", false);
		moPubView = (MoPubView) rootView.findViewById(R.id.adview);
		// A purchased app gets no banner and sends no ad request at all.
		if (itemPurchased) {
			moPubView.setVisibility(View.GONE);
		} else {
			moPubView.setAdUnitId(StringsData.CATEGORIESSMALLADD);
			moPubView.loadAd();
		}

		GridView grid = (GridView) rootView.findViewById(R.id.grid_view);
		adapter = new CategoryGridAdapter(mainActivity);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TimeLineFragment fragment = new TimeLineFragment();
				Bundle args = new Bundle();
				// The item travels as a Parcelable argument under the key "item".
				args.putParcelable("item", adapter.getItem(position));
				fragment.setArguments(args);
				mainActivity.openFragmet(fragment);
			}
		});

		// This subclass replaces the task's onPostExecute, so the list the task left in Categroy
		// is read on the main thread once loading ends.
		new GetAllCategoriesTask(mainActivity) {
			@Override
			protected void onPostExecute(Void result) {
				publishUpdates(Categroy.getAllCategories());
			}
		}.execute();
		return rootView;
	}

	@Override
	public void publishUpdates(ArrayList<VedioItem> items) {
		// addAll notifies the grid, so cells appear with their names before the icons arrive.
		adapter.addAll(items);
		new FetchImageTask(adapter, items).execute();
	}

	/**
	 * Required by MyListFragment; this screen has no selection counter and nothing to delete, so
	 * this and deleteItems do nothing.
	 */
	@Override
	public void updateVisabilty(int counter) {

	}

	@Override
	public void deleteItems() {

	}

	@Override
	public void onDestroy() {
		// The banner is only set once the view exists, so it may be null here; destroying it
		// releases the ad view.
		if (moPubView != null) {
			moPubView.destroy();
		}
		super.onDestroy();
	}
}
