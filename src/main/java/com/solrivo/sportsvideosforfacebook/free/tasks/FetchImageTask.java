/*
 * Loads or stores video thumbnails in the thumb folder on a background thread, in one of two modes
 * picked by the constructor. Write mode saves one given bitmap under a name. Adapter mode walks
 * every item in an ArrayAdapter, reads a cached thumbnail from disk or, failing that and when
 * online, downloads it over HTTP and caches it, then sets it as the item's icon and publishes
 * progress so onProgressUpdate refreshes the list. File names for both saving and reading pass
 * through thumbName so they match.
 */
package com.solrivo.sportsvideosforfacebook.free.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.solrivo.sportsvideosforfacebook.free.activities.MainActivity;
import com.solrivo.sportsvideosforfacebook.free.model.StringsData;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class FetchImageTask extends AsyncTask<String, Void, Bitmap> {
	private String name;
	Bitmap bitmap;
	/**
	 * True only for the single-bitmap constructor; in that mode adapter stays null, and in adapter
	 * mode bitmap and name stay null.
	 */
	private boolean write;
	ArrayAdapter<?> adapter;

	public FetchImageTask(Bitmap image, String name) {
		bitmap = image;
		this.name = name;
		write = true;
	}

	/**
	 * The list argument is not stored; items are read from the adapter itself.
	 */
	public FetchImageTask(ArrayAdapter<VedioItem> adapter,
			ArrayList<VedioItem> favaritesVideos) {
		this.adapter = adapter;
		write = false;
	}

	@Override
	protected Bitmap doInBackground(String... url) {
		Bitmap bm = null;
		if(write){
			saveImageToExternalStorage(bitmap,name);
		}else{
			for (int i = 0; i < adapter.getCount(); i++) {
				bm = null;
				VedioItem item = (VedioItem)adapter.getItem(i);
				if(item.getVideoIconLink()!=null){
					// Picks the cache key: a non-empty local icon path such as "clip.png" is
					// looked up as "clippng"; otherwise an English name "Goal 1.mp4" is looked up
					// as "Goal1".
					if(item.getVideoIconLink().length()!=0 && !item.getVideoIconLink().startsWith("http")){
						bm = getThumbnail(item.getVideoIconLink());
					}else if(item.getNameEnglish().endsWith(".mp4")){
						bm = getThumbnail(item.getNameEnglish().replace(".mp4","").trim());
					}else{
						bm = getThumbnail(item.getNameEnglish().trim());
					}
				}
				
				
				// Download happens only when the disk lookup failed, the link is HTTP and
				// MainActivity reports a connection.
				if (bm == null && item.getVideoIconLink() != null
						&& item.getVideoIconLink().startsWith("http") && MainActivity.hasConnection()) {
					bm = download_Image(item.getVideoIconLink());
					// Saved under the English name without ".mp4", the same key the lookup above
					// uses for HTTP-linked items, so the next run finds it on disk.
					saveImageToExternalStorage(bm,item.getNameEnglish().replace(".mp4","").trim());
				}
				if (bm != null) {
					item.setIcon(bm);
					// Each found icon triggers an adapter refresh on the UI thread rather than one
					// refresh at the end.
					publishProgress();
				}
	
			}
		}
		// Returns the last item's bitmap, or null in write mode; onPostExecute does nothing with
		// it.
		return bm;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}


public Bitmap getThumbnail(String filename) {
	String fullPath = StringsData.DownLoadPathThumb;
	
	Bitmap thumbnail =null;
	try {
		
		 // decodeFile returns null for a missing or unreadable file, which is how a cache miss
		 // shows up here.
		 thumbnail = BitmapFactory.decodeFile(fullPath+thumbName(filename.trim()));
		
		
	} catch (Exception ex) {
		ex.printStackTrace();
	}
	
	return thumbnail;
}	
	public boolean saveImageToExternalStorage(Bitmap image, String name) {
	
		String fullPath = StringsData.DownLoadPathThumb;
				
		// the name the file will be saved as
		String fileName = thumbName(name);
		try {
			// in case the folder we want to use does not
			// exists on the phone
			File dir = new File(fullPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(fullPath, fileName);
			// no file is made when there is no image, so a later fetch can still save one
			if (image != null && !file.exists()) {
				file.createNewFile();
				
				
				OutputStream fOut = new FileOutputStream(file);
				try {
					image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
					
					// saving the Bitmap
					fOut.flush();
				} finally {
					// do not forget to close the stream
					fOut.close();
				}

			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	// the name a thumbnail is saved and read under
	private static String thumbName(String name) {
		// Strips every character except ASCII letters and digits, so "Top 10 Goals!" becomes
		// "Top10Goals"; names that differ only in other characters share one thumbnail file.
		return name.replaceAll("[^a-zA-Z0-9]+","");
	}

	/**
	 * Any failure, from a bad URL to a broken stream, is caught and returns null.
	 */
	private Bitmap download_Image(String url) {
		Bitmap bmp = null;
		try {
			URL imageUrl = new URL(url);
			HttpURLConnection con = (HttpURLConnection) imageUrl.openConnection();
			InputStream is = con.getInputStream();
			bmp = BitmapFactory.decodeStream(is);
			is.close();
			con.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;

	}

	

}
