/*
 * Opens a video item's link in a WebView and decides for each page request whether the WebView
 * loads it or whether it goes to a player. YouTube watch links start YouTubeBaseActivity. Links
 * containing "video" or "mp4" are loaded once and remembered in prevUrl, and a later request that
 * matches the remembered link starts VideoPlayerActivity. The fragment needs a parcelable "item"
 * argument before onCreateView runs. Its banner handling follows the same A-then-B pattern: a
 * failed first banner schedules a second ad unit 30 seconds later, and onDestroy cancels that
 * pending retry.
 */
package com.solrivo.sportsvideosforfacebook.free.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.solrivo.sportsvideosforfacebook.free.R;
import com.solrivo.sportsvideosforfacebook.free.activities.FBViedoDownApplication;
import com.solrivo.sportsvideosforfacebook.free.activities.VideoPlayerActivity;
import com.solrivo.sportsvideosforfacebook.free.activities.YouTubeBaseActivity;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TimeLineFragment extends Fragment {

	private VedioItem videoItem;

	public WebView fb_view = null;
	private FragmentActivity mainActivity;
	/**
	 * Holds the last video link that was allowed to load, stored decoded. It starts empty, so the
	 * first video request never matches. A YouTube link also overwrites it.
	 */
	private String prevUrl = "";
	private MoPubView moPubViewA;
	private MoPubView moPubViewB;
	private View rootView;
	final ProgressBar Pbar = null;
	private final Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_timeline, container,
				false);
		mainActivity = getActivity();
		// Fails with a null pointer if the fragment was created without arguments.
		// MyDownloadedVediosFragment supplies the item under this key.
		videoItem = getArguments().getParcelable("item");
		prepareWebView(rootView);
		boolean itemPurchased = mainActivity.getSharedPreferences("SportsVideos",
				0).getBoolean("itemPurchased", false);
	
		moPubViewA = (MoPubView) rootView.findViewById(R.id.adview);
		if(itemPurchased){
			moPubViewA.setVisibility(View.GONE); 
		}else{
			moPubViewA.setAdUnitId("YOUR_TIMELINE_BANNER_A_AD_UNIT_ID"); 
			moPubViewA.setBannerAdListener(new MoPubView.BannerAdListener() {
				
				
				@Override
				public void onBannerLoaded(MoPubView banner) {
					Log.i("timeline", "banner Loaded");
			
				}
				
				@Override
				public void onBannerFailed(MoPubView banner,
						MoPubErrorCode errorCode) {
					
					// Same deferred fallback as the downloads screen: banner B loads 30 s after
					// banner A fails, unless onDestroy has cleared the handler first.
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

		FBViedoDownApplication.tracker.send(new HitBuilders.EventBuilder()
				.setCategory("timeline open").setAction("start timeline")
				.setLabel("").build());
		return rootView;
	}
	// fallback banner, loaded after the first one failed
	protected void LoadBannerB() {
		 // Takes the same R.id.adview view that banner A used and loads a different ad unit into
		 // it.
		 moPubViewB = (MoPubView) rootView.findViewById(R.id.adview); 
		 moPubViewB.setAdUnitId("YOUR_TIMELINE_BANNER_B_AD_UNIT_ID"); 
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

	private void prepareWebView(View rootView) {
		// ---- Setting up WebView ----
		fb_view = (WebView) rootView.findViewById(R.id.fb_view);
		fb_view.setBackgroundColor(Color.TRANSPARENT); 
		fb_view.loadUrl(videoItem.getVideoLink());
		final TextView txtview = (TextView) rootView.findViewById(R.id.tV1);
		final ProgressBar Pbar = (ProgressBar) rootView.findViewById(R.id.pB1);
		fb_view.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Example: at progress 50 with the bar hidden, the bar and label appear and show
				// 50. At 85 they are hidden again. Anything above 80 counts as done, so the bar
				// never waits for 100.
				if (progress < 100 && Pbar.getVisibility() == ProgressBar.GONE) {
					Pbar.setVisibility(ProgressBar.VISIBLE);
					txtview.setVisibility(View.VISIBLE);
				}
				Pbar.setProgress(progress);
				if (progress > 80) {
					Pbar.setVisibility(ProgressBar.GONE);
					txtview.setVisibility(View.GONE);
				}
			}

		});
		fb_view.setWebViewClient(new Callback());
		WebSettings webSettings = fb_view.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);

		webSettings
				.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		// Turn on DOM storage feature
		webSettings.setDomStorageEnabled(true);
		
	}

	private class Callback extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean ret = true;
			System.out.println(url);
			Log.d("URL: ", url);
			FBViedoDownApplication.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory("My timeLine")
							.setAction("shouldOverrideUrlLoading").setLabel("")
							.build());

			if (url.contains("youtube.com/watch?v=")) {
				prevUrl = url;
				// youtube video
				Toast.makeText(mainActivity, mainActivity.getString(R.string.noyoutube),
						Toast.LENGTH_SHORT).show();
				String videoId = url.substring(
						url.indexOf("youtube.com/watch?v=") + 20);
				if (videoId.indexOf('&') != -1) {
					videoId = videoId.substring(0, videoId.indexOf('&'));
				}
				Intent i = new Intent(mainActivity, YouTubeBaseActivity.class);
				i.putExtra("videoId", videoId);
				startActivity(i);

			} else if (url.contains("video") || url.contains("mp4")) {
				// Video links take two steps. The first request remembers the link and lets the
				// WebView load it. A later request whose URL is contained in the remembered one is
				// handed to the player instead. prevUrl is stored decoded, so the request is
				// compared both as it comes and decoded.
				String decodedUrl = url;
				try {
					// If decoding throws, the link is compared and remembered as it comes.
					decodedUrl = URLDecoder.decode(url, "ASCII");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The match is a substring test, so a request whose URL is any part of the
				// remembered link also counts as the second request.
				if (prevUrl.contains(url) || prevUrl.contains(decodedUrl)) {
					// same video link requested again: play it

					FBViedoDownApplication.tracker
							.send(new HitBuilders.EventBuilder()
									.setCategory("My timeLine")
									.setAction("Video item click").setLabel("")
									.build());

					VedioItem item = new VedioItem();
					int slashIndex = url.lastIndexOf('/');
					int queryIndex = url.lastIndexOf('?');
					String fileName = url.substring(
							slashIndex + 1,
							queryIndex > slashIndex ? queryIndex : url.length());
					item.setVideoLink(url);
					item.setVideoIconLink(videoItem.getVideoIconLink());
					item.setNameEnglish(fileName);
					item.setNameArabic(videoItem.getNameArabic());

					VideoPlayerActivity.StartPLayerActivity(mainActivity, item,
							url, 0);
					// The page is left in place, but its cache is cleared after the player has
					// been started.
					fb_view.clearCache(true);
					fb_view.destroyDrawingCache();

				} else {
					// first request of this video link: remember it and let the WebView load it
					prevUrl = decodedUrl;
					ret = false;
				}
			} else {
				// URLs that are neither YouTube nor video links load in the WebView unchanged.
				ret = false;
			}
			return ret;
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	public void onLowMemory() {

		// Resets the WebView and then rebuilds it from the same rootView, which reloads the item's
		// link from the start. prevUrl is kept, so an already remembered video link still plays on
		// its next request. This needs onCreateView to have run, because it relies on rootView and
		// videoItem.
		fb_view.clearCache(true);
		fb_view.destroyDrawingCache();
		fb_view = null;
		prepareWebView(rootView);
		System.gc();
	}
	
	@Override
	public void onDetach() {
		// Steps back one page in the WebView before releasing the banners. fb_view can be null
		// here if onLowMemory's rebuild did not finish.
		if (fb_view != null && fb_view.canGoBack()) {
			fb_view.goBack();
		}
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
