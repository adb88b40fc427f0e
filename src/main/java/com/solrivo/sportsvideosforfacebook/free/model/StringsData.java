/*
 * Holds app-wide values shared as statics: the external-storage folders that DownloadVideoTask
 * writes videos into and FetchImageTask writes thumbnails into, keys and ad unit ids, and integer
 * codes marking which list a screen was opened from.
 */
package com.solrivo.sportsvideosforfacebook.free.model;

import android.os.Environment;

public class StringsData {
	/**
	 * Both paths are built once, when the class loads, from the storage root at that moment; each
	 * ends in a slash so a bare file name can be appended directly.
	 */
	public static final String DownLoadPath = Environment
			.getExternalStorageDirectory() + "/SportsVideos/";
	public static final String DownLoadPathThumb = Environment
			.getExternalStorageDirectory() + "/SportsVideos/thumb/";
	public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

	/**
	 * These list-origin codes are not final, so any code can reassign them at run time.
	 */
	public static int FromTimeLine = -1;
	public static int FromMYDownloads = -2;
	public static int FromFavorites = -3;
	public static int FromSelectedVideos = -4;
	public static int FromLater = -5;

	public static long startapp = 0;

	// ad unit ids
	public static final String INTIALFULLADD = "YOUR_INTIALFULLADD_ID";
	public static final String INTIALFULLADD_B = "YOUR_INTIALFULLADD_B_ID";
	public static final String INTERMIDITFULLADD= "YOUR_INTERMIDITFULLADD_ID";
	public static final String INTERMIDITFULLADD_B = "YOUR_INTERMIDITFULLADD_B_ID";
	public static final String EXITFULLADD= "YOUR_EXITFULLADD_ID";
	public static final String EXITFULLADD_B = "YOUR_EXITFULLADD_B_ID";

	public static final String CATEGORIESSMALLADD = "YOUR_CATEGORIESSMALLADD_ID";
	public static final String CATEGORIESSMALLADD_B = "YOUR_CATEGORIESSMALLADD_B_ID";
	public static final String PLAYERSMALLADD= "YOUR_PLAYERSMALLADD_ID";
	public static final String PLAYERSMALLADD_B = "YOUR_PLAYERSMALLADD_B_ID";
	public static final String TIMELINESMALLADD = "YOUR_TIMELINESMALLADD_ID";
	public static final String TIMELINESMALLADD_B = "YOUR_TIMELINESMALLADD_B_ID";

	public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";

}
