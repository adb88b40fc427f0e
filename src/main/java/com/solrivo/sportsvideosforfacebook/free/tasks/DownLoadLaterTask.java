/*
 * Marks a video to be downloaded later on a background thread: it sets the item's status to
 * "Later", inserts it into the database, then tells the player screen it is done. The constructor
 * takes a VideoPlayerActivity because onPostExecute casts the stored context back to that type.
 */
package com.solrivo.sportsvideosforfacebook.free.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.solrivo.sportsvideosforfacebook.free.activities.VideoPlayerActivity;
import com.solrivo.sportsvideosforfacebook.free.dbconnection.DatabaseAdapter;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;

public class DownLoadLaterTask extends AsyncTask<Boolean, Integer, Boolean> {

	private Context activity;
	private VedioItem item;
	private int fromWhere;

	public DownLoadLaterTask(VideoPlayerActivity mainActivity, VedioItem item,int fromWhere) {
		activity = mainActivity;
		this.item = item;
		this.fromWhere = fromWhere;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		return	saveForLaterDwonLoad();
	}

	/**
	 * Always returns null, so onPostExecute receives null and cannot tell success from failure;
	 * the item passed in is changed in place.
	 */
	private Boolean saveForLaterDwonLoad() {
		DatabaseAdapter myDbHelper = new DatabaseAdapter(activity);
		myDbHelper.createDataBase();
		item.setDownloaded("Later");
		myDbHelper.insertNewVideo(item);

		return null;
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		((VideoPlayerActivity) activity).downloadLaterFinished();
	}

}
