/*
 * Loads saved videos from the database on a background thread and hands the list to a
 * MyListFragment on the UI thread. The constructors differ only in the filters they pass to
 * loadAllVediosData: a favourite flag that defaults to null and a category that defaults to an
 * empty string. onPostExecute calls publishUpdates with the loaded list, or with null if the load
 * never set it.
 */
package com.solrivo.sportsvideosforfacebook.free.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.solrivo.sportsvideosforfacebook.free.dbconnection.DatabaseAdapter;
import com.solrivo.sportsvideosforfacebook.free.model.MyListFragment;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;

import java.util.ArrayList;

public class ReadDownloadsVideoTask extends AsyncTask<String, Integer, String> {
	private Activity activity;

	private MyListFragment listVediosFragment;
	private ArrayList<VedioItem> videosData;
	/**
	 * These defaults are passed through unchanged when a shorter constructor is used; how the
	 * query treats null or empty is up to DatabaseAdapter.
	 */
	private Boolean isFavorite = null;
	private String category = "";

	public ReadDownloadsVideoTask(Activity mainActivity,
			MyListFragment myDownloadedVediosFragment) {
		activity = mainActivity;
		listVediosFragment = myDownloadedVediosFragment;
	}

	public ReadDownloadsVideoTask(Activity mainActivity,
			MyListFragment myDownloadedVediosFragment, Boolean isFavorite,
			String category) {
		activity = mainActivity;
		listVediosFragment = myDownloadedVediosFragment;
		this.isFavorite = isFavorite;
		this.category =category;
	}

	public ReadDownloadsVideoTask(Activity mainActivity,
			MyListFragment myDownloadedVediosFragment, Boolean isFavorite) {
		activity = mainActivity;
		listVediosFragment = myDownloadedVediosFragment;
		this.isFavorite = isFavorite;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		readMyDwnloads();
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground has filled videosData, so the fragment can
		// update its views directly.
		listVediosFragment.publishUpdates(videosData);
	}

	private void readMyDwnloads() {
		DatabaseAdapter myDbHelper = new DatabaseAdapter(activity);
		myDbHelper.createDataBase();
		videosData = myDbHelper.loadAllVediosData(isFavorite,category);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Only the first value is read; a count of 0 and any other count both go to
		// updateVisabilty unchanged.
		int length = values[0];
		if (length == 0) {
			listVediosFragment.updateVisabilty(0);
		} else {
			listVediosFragment.updateVisabilty(length);
		}

	}

}
