/*
 * Plays one video and lets the user download it. StartPLayerActivity packs the item, the link and
 * a source code into the intent, and onCreate reads them back. The source code alone decides the
 * mode: play the file in the downloads folder, or stream the link and wire the two download
 * buttons to background tasks that are handed this activity. showProgress, updateProgressValue and
 * hideProgress drive a single progress bar. generateNotification is static, so it works with any
 * Context.
 */
package com.solrivo.sportsvideosforfacebook.free.activities;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.solrivo.sportsvideosforfacebook.free.R;
import com.solrivo.sportsvideosforfacebook.free.model.StringsData;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;
import com.solrivo.sportsvideosforfacebook.free.tasks.DownLoadLaterTask;
import com.solrivo.sportsvideosforfacebook.free.tasks.DownloadVideoTask;

/**
 * Plays a video from its link, or from its downloaded file when opened from My Downloads. Opened
 * from anywhere else it offers Download and Download later.
 */
public class VideoPlayerActivity extends AppCompatActivity {

	/**
	 * Channel id for generateNotification; on Android O and later the channel is created under
	 * this id, and the builder must use the same id or the notification has no channel.
	 */
	private static final String CHANNEL_ID = "downloads";
	/**
	 * Read from the intent in onCreate; its English name also names the local file that is played
	 * in My Downloads mode.
	 */
	private VedioItem item;
	/**
	 * Defaults to StringsData.FromTimeLine when the extra is absent, and is passed on to
	 * DownLoadLaterTask unchanged.
	 */
	private int fromWhere;
	private ProgressBar progressBar;

	/**
	 * The item is read back with getParcelableExtra, so it must travel as a Parcelable; url is
	 * only used when fromWhere is not FromMYDownloads.
	 */
	public static void StartPLayerActivity(Activity activity, VedioItem item,
			String url, int fromWhere) {
		Intent intent = new Intent(activity, VideoPlayerActivity.class);
		intent.putExtra("item", item);
		intent.putExtra("url", url);
		intent.putExtra("fromWhere", fromWhere);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);
		item = getIntent().getParcelableExtra("item");
		fromWhere = getIntent().getIntExtra("fromWhere", StringsData.FromTimeLine);
		String url = getIntent().getStringExtra("url");
		progressBar = (ProgressBar) findViewById(R.id.download_progress);

		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		// Downloaded videos play from DownLoadPath + English name + ".mp4", so a name "clip1.mp4"
		// gives the file clip1.mp4.mp4; the download buttons are hidden because the file is
		// already there.
		if (fromWhere == StringsData.FromMYDownloads) {
			findViewById(R.id.download_buttons).setVisibility(View.GONE);
			videoView.setVideoPath(StringsData.DownLoadPath + item.getNameEnglish() + ".mp4");
		} else {
			// In this mode the link, not the item, is what gets played.
			videoView.setVideoURI(Uri.parse(url));
			findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A fresh task is built per click because an AsyncTask instance can only be
					// executed once.
					new DownloadVideoTask(VideoPlayerActivity.this, item).execute();
				}
			});
			findViewById(R.id.download_later).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new DownLoadLaterTask(VideoPlayerActivity.this, item, fromWhere).execute();
				}
			});
		}
		// Playback starts at once; the MediaController set above gives the user pause and seek.
		videoView.start();
	}

	public void showProgress() {
		// The bar is reset to zero before it is shown, so a second download on this screen does
		// not start from where the last one ended.
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	// total is the count of 1 KB steps the download takes; each call advances by step
	public void updateProgressValue(int total, int step) {
		// setMax runs on every call, so the caller can pass the total with each step instead of
		// once up front.
		progressBar.setMax(total);
		// incrementProgressBy clamps at the max, so extra steps cannot push the bar past its end.
		progressBar.incrementProgressBy(step);
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * The title is always the app name and the text is the given message; the notification clears
	 * when tapped.
	 */
	public static void generateNotification(Context context, String message) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from Android O; creating one with an id that already exists updates
		// it rather than adding a second.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.action_downloads), NotificationManager.IMPORTANCE_DEFAULT));
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setAutoCancel(true);
		// The current time, cast to int, is the notification id, so successive downloads each keep
		// their own entry instead of replacing the previous one.
		manager.notify((int) System.currentTimeMillis(), builder.build());
	}

	public void downloadLaterFinished() {
		// A short confirmation on this screen after a download-later request.
		Toast.makeText(this, getString(R.string.downloadLaterFinished), Toast.LENGTH_SHORT).show();
	}
}
