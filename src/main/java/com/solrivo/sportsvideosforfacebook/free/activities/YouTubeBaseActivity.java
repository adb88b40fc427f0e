package com.solrivo.sportsvideosforfacebook.free.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Plays the YouTube video named by the "videoId" extra in its embed page.
public class YouTubeBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView player = new WebView(this);
		player.getSettings().setJavaScriptEnabled(true);
		player.setWebChromeClient(new WebChromeClient());
		setContentView(player);
		player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoId"));
	}
}
