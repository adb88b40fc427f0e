/*
 * Downloads one video into the app's download folder on a background thread while the player
 * screen shows progress. The flow goes onPreExecute showing progress, downloadFromUrl streaming 1
 * KB chunks and publishing a step per chunk, then saving the item to the database and posting a
 * notification, and finally onPostExecute hiding progress. The running flag, cleared by
 * setRunning(false) or onCancelled, stops the loop and every later step and deletes the partly
 * written file.
 */
package com.solrivo.sportsvideosforfacebook.free.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.solrivo.sportsvideosforfacebook.free.R;
import com.solrivo.sportsvideosforfacebook.free.activities.VideoPlayerActivity;
import com.solrivo.sportsvideosforfacebook.free.dbconnection.DatabaseAdapter;
import com.solrivo.sportsvideosforfacebook.free.model.StringsData;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadVideoTask extends AsyncTask<String, int[], String> {

	/**
	 * Checked before connecting, inside the read loop and before each follow-up step; it is a
	 * plain field, so a change from the UI thread is not guaranteed to be seen at once by the
	 * worker.
	 */
	private boolean running = true;
	private VideoPlayerActivity videoPlayerActivity;
	private VedioItem vedioItem;

	public DownloadVideoTask(VideoPlayerActivity videoPlayerActivity,
			VedioItem vedioItem) {
		this.videoPlayerActivity = videoPlayerActivity;
		this.vedioItem = vedioItem;
	}

	protected void onPreExecute() {
		videoPlayerActivity.showProgress();
		super.onPreExecute();

	}

	/**
	 * Clearing running before deleting the file means no later step records or announces a
	 * download that was abandoned.
	 */
	protected void onCancelled() {
		running = false;
		cancle();
		super.onCancelled();
	}

	/**
	 * The file name is built the same way as in downloadFromUrl, English name plus ".mp4", so the
	 * two must stay in step; the folder is created if missing even though only a delete follows.
	 */
	private void cancle() {
		File folder = new File(StringsData.DownLoadPath);
		if (!folder.exists()) {
			folder.mkdir();
		}
		File myFile = new File(folder, vedioItem.getNameEnglish() + ".mp4");
		if (myFile.exists()) {
			myFile.delete();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// The empty file name is ignored by downloadFromUrl, which names the file from the item.
		downloadFromUrl(vedioItem.getVideoLink(), "");
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		videoPlayerActivity.hideProgress();
	}

	// downloads the video into the download folder
	public void downloadFromUrl(String videoURL, String fileName) {
		try {
			if (running) {
				URL url = new URL(videoURL);

				File folder = new File(StringsData.DownLoadPath);
				if (!folder.exists()) {
					folder.mkdir();

				}
				File myFile = new File(folder, vedioItem.getNameEnglish()
						+ ".mp4");
				// If a file with this name already exists, nothing is fetched, yet the item is
				// still saved to the database and the notification still posted.
				if (!myFile.exists()) {
					long startTime = System.currentTimeMillis();
					Log.d("ImageManager", "download begining");
					Log.d("ImageManager", "download url:" + url);
					Log.d("ImageManager", "tostring:" + myFile.toString());
					/* Open a connection to that URL. */
					URLConnection ucon = url.openConnection();
					/* Define InputStreams to read from the URLConnection. */
					InputStream is = ucon.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);
					FileOutputStream fos = null;
					try {
						/*
						 * Read bytes to the Buffer until there is nothing more to
						 * read(-1), or until the download is stopped.
						 */
						fos = new FileOutputStream(myFile);

						byte[] bytes = new byte[1024];

						// total number of 1 KB chunks expected
						int incrementProgress = ucon.getContentLength() / 1024 + 2;

						int n;
						// The running and isCancelled checks come before read, so a stop request
						// ends the loop without pulling another chunk.
						while (running && !isCancelled() && (n = bis.read(bytes)) >= 0) {
							fos.write(bytes, 0, n);
							// Each chunk sends the same total and a step of 1, and
							// onProgressUpdate forwards both to the player screen on the UI
							// thread.
							publishProgress(new int[] { incrementProgress, 1 });
						}
					} finally {
						if (fos != null) {
							fos.close();
						}
						bis.close();
						is.close();
					}
					Log.d("ImageManager", "download ready in"
							+ ((System.currentTimeMillis() - startTime) / 1000)
							+ " sec");
					System.gc();
				}
			}
			// Checked again because running may have been cleared mid-download; in that case the
			// file is already deleted and must not be recorded.
			if (running) {
				saveToDB();
			}
			if (running) {
				VideoPlayerActivity.generateNotification(videoPlayerActivity,
						videoPlayerActivity
								.getString(R.string.downloadFinished)
								+ StringsData.DownLoadPath);
			}
		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
			// a download cut off midway leaves no partial file behind
			cancle();
		}

	}

	@Override
	protected void onProgressUpdate(int[]... values) {
		super.onProgressUpdate(values);
		int incrementProgress = values[0][0];
		int step = values[0][1];
		videoPlayerActivity.updateProgressValue(incrementProgress, step);
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
		if (!running) {
			cancle();
		}
	}

	/**
	 * Sizes the buffer from available(), which can be smaller than the whole stream, then reads
	 * until that buffer is full; it throws if the stream ends first, and closes the stream only on
	 * success.
	 */
	public static byte[] getBytesFromInputStream(InputStream inStream)
			throws IOException {
		byte[] descBytes = null;
		long streamLength = inStream.available();
		descBytes = new byte[(int) streamLength];
		int bytesRead = 0, offset = 0;
		while (offset < descBytes.length) {
			bytesRead = inStream.read(descBytes, offset,
					descBytes.length - offset);
			if (bytesRead < 0) {
				break;
			}
			offset += bytesRead;
		}
		if (offset < descBytes.length) {
			throw new IOException("Could not completely read file ");
		}
		inStream.close();
		return descBytes;
	}

	// record the downloaded video in the database
	private void saveToDB() {
		// createDataBase is called before the insert, the same order the other tasks in this
		// document use.
		DatabaseAdapter myDbHelper = new DatabaseAdapter(videoPlayerActivity);
		myDbHelper.createDataBase();
		vedioItem.setDownloaded("True");
		myDbHelper.insertNewVideo(vedioItem);
	}
}
