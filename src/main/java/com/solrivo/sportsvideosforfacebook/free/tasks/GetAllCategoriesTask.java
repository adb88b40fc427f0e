/*
 * Opens the app database, making sure it exists, and stores every category through
 * Categroy.setAllCategories on a background thread; no callback or result follows, so readers of
 * that static list see it only once the load completes.
 */
package com.solrivo.sportsvideosforfacebook.free.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.solrivo.sportsvideosforfacebook.free.dbconnection.DatabaseAdapter;
import com.solrivo.sportsvideosforfacebook.free.model.Categroy;

public class GetAllCategoriesTask extends AsyncTask<Void,Void, Void> {

	private Context activity;

	public GetAllCategoriesTask(Context mainActivity) {
		activity = mainActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	private void loadCategories() {
		DatabaseAdapter myDbHelper = new DatabaseAdapter(activity);
		myDbHelper.createDataBase();
		Categroy.setAllCategories(myDbHelper.loadAllCategories());
	}

	@Override
	protected Void doInBackground(Void... params) {
		loadCategories();
		return null;
	}

}
