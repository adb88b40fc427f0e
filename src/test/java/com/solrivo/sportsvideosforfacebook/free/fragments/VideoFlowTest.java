/*
 * Runs the video paths end to end against an HttpServer on localhost. Before each test it starts
 * the server and the app and opens the first category. The server serves fixed 3000-byte videos, a
 * PNG icon and a connection cut mid-video, and answers 404 for any other path. askTwice feeds a
 * link to the timeline's WebViewClient, player builds the player from the intent that yields,
 * download clicks Download and waits for the bar to hide, and myDownloads opens My Downloads and
 * waits for a row count.
 */
package com.solrivo.sportsvideosforfacebook.free.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.solrivo.sportsvideosforfacebook.free.AppRun;
import com.solrivo.sportsvideosforfacebook.free.R;
import com.solrivo.sportsvideosforfacebook.free.activities.MainActivity;
import com.solrivo.sportsvideosforfacebook.free.activities.VideoPlayerActivity;
import com.solrivo.sportsvideosforfacebook.free.activities.YouTubeBaseActivity;
import com.solrivo.sportsvideosforfacebook.free.adapters.CategoryGridAdapter;
import com.solrivo.sportsvideosforfacebook.free.model.StringsData;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;
import com.solrivo.sportsvideosforfacebook.free.tasks.DownloadVideoTask;
import com.solrivo.sportsvideosforfacebook.free.tasks.FetchImageTask;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

// Timeline, player, downloads and My Downloads, against a video server on this machine.
@RunWith(RobolectricTestRunner.class)
public class VideoFlowTest extends AppRun {
    /**
     * Bound to port 0, so the system picks a free port; base holds the resulting origin.
     */
    private HttpServer server;
    private String base;
    private MainActivity activity;
    private WebView fbView;
    /**
     * PNG of a blank 8x8 bitmap, served at /icon.png.
     */
    private byte[] icon;

    @Before
    public void startServerAndApp() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        icon = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = body(exchange.getRequestURI().getPath());
                // Paths under /video/cut send a 200 with length 0, which means chunked, write 1000
                // of the 3000 bytes, then throw so the exchange is closed early.
                if (exchange.getRequestURI().getPath().startsWith("/video/cut")) {
                    // the connection drops after the first 1000 bytes
                    exchange.sendResponseHeaders(200, 0);
                    exchange.getResponseBody().write(body, 0, 1000);
                    exchange.getResponseBody().flush();
                    throw new IOException("dropped");
                }
                // An empty body means an unknown path: 404 with length -1, which sends no body;
                // otherwise the exact length is declared.
                exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
        // The downloads folder's parent must exist before any download writes there.
        new File(StringsData.DownLoadPath).getParentFile().mkdirs();
        activity = start();
        // Category 0's web view supplies the WebViewClient that askTwice calls.
        fbView = openCategory(activity, 0).fb_view;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // each video is 3000 bytes that name it; /icon.png is an image; anything else is missing
    private byte[] body(String path) {
        if (path.startsWith("/video/")) {
            byte[] body = new byte[3000];
            // Every byte is the cast of the path's hashCode, so a downloaded file can be compared
            // with body(path).
            Arrays.fill(body, (byte) path.hashCode());
            return body;
        }
        return path.equals("/icon.png") ? icon : new byte[0];
    }

    private Intent askTwice(String url) {
        WebViewClient client = shadowOf(fbView).getWebViewClient();
        // The first ask for a video link must return false and start nothing; the second returns
        // true and starts the player.
        assertFalse(client.shouldOverrideUrlLoading(fbView, url));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(fbView, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    private VideoPlayerActivity player(String name) {
        // The ?dl=1 query stays in the link, and the item's name is the last path segment without
        // it.
        Intent intent = askTwice(base + "/video/" + name + "?dl=1");
        // The started intent is replayed into a real player activity.
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    private ProgressBar download(VideoPlayerActivity player) {
        final ProgressBar progress = player.findViewById(R.id.download_progress);
        player.findViewById(R.id.download).performClick();
        // The bar must show right after the click, before the task has run.
        assertEquals(View.VISIBLE, progress.getVisibility());
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return progress.getVisibility() == View.GONE;
            }
        });
        return progress;
    }

    private GridView myDownloads(final int count) {
        shadowOf(activity).clickMenuItem(R.id.action_downloads);
        shadowOf(Looper.getMainLooper()).idle();
        final GridView grid = activity.getCurrentFragment().getView().findViewById(R.id.grid_view);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getCount() == count;
            }
        });
        return grid;
    }

    @Test
    public void videoLinkAskedTwiceOpensPlayer() {
        String url = base + "/video/clip1.mp4?dl=1";
        Intent intent = askTwice(url);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        VedioItem item = intent.getParcelableExtra("item");
        assertEquals("clip1.mp4", item.getNameEnglish());
        assertEquals(url, item.getVideoLink());
        // a link with escapes is matched too
        assertNotNull(askTwice(base + "/video/clip%201+a.mp4"));
    }

    @Test
    public void downloadsEachVideoToItsOwnFileAndListsThem() throws IOException {
        for (String name : new String[] { "clip1.mp4", "clip2.mp4" }) {
            ProgressBar progress = download(player(name));
            // For 3000 bytes the expected max is 3000/1024 + 2 = 4, and progress ends at 3, one
            // step for each 1 KB read (1024, 1024, 952).
            assertEquals(3000 / 1024 + 2, progress.getMax());
            assertEquals(3, progress.getProgress());
            // The file name is the item name plus .mp4, so clip1.mp4 is saved as clip1.mp4.mp4.
            File file = new File(StringsData.DownLoadPath + name + ".mp4");
            assertArrayEquals(body("/video/" + name), Files.readAllBytes(file.toPath()));
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Both downloads leave a notification whose text is downloadFinished followed by the
        // folder.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        assertEquals(activity.getString(R.string.downloadFinished) + StringsData.DownLoadPath, shadowOf(
                shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());

        // My Downloads lists both downloads, in insertion order.
        GridView grid = myDownloads(2);
        assertEquals("clip1.mp4", ((VedioItem) grid.getItemAtPosition(0)).getNameEnglish());
        assertEquals("True", ((VedioItem) grid.getItemAtPosition(1)).getDownloaded());

        // A downloaded row opens the player in FromMYDownloads mode, which plays the local file
        // and hides the buttons.
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StringsData.FromMYDownloads, intent.getIntExtra("fromWhere", 0));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(StringsData.DownLoadPath + "clip1.mp4.mp4", shadowOf(video).getVideoPath());
        assertEquals(View.GONE, player.findViewById(R.id.download_buttons).getVisibility());
    }

    @Test
    public void downloadLaterListsVideoThatOpensItsLink() {
        // The test waits for the download-later toast before opening the list.
        player("clip3.mp4").findViewById(R.id.download_later).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getString(R.string.downloadLaterFinished).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        GridView grid = myDownloads(1);
        // A 'Later' row opens its link in a timeline instead of the player.
        assertEquals("Later", ((VedioItem) grid.getItemAtPosition(0)).getDownloaded());
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TimeLineFragment timeline = (TimeLineFragment) activity.getCurrentFragment();
        assertEquals(base + "/video/clip3.mp4?dl=1", shadowOf(timeline.fb_view).getLastLoadedUrl());
    }

    @Test
    public void emptyMyDownloadsSaysSo() {
        // Zero rows is the empty case; the message may appear only after loading ends, hence the
        // wait.
        myDownloads(0);
        final TextView text = activity.getCurrentFragment().getView().findViewById(R.id.no_downloads);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getString(R.string.no_downloads).equals(text.getText().toString());
            }
        });
    }

    @Test
    public void youTubeLinkOpensYouTubeActivityWithItsId() {
        WebViewClient client = shadowOf(fbView).getWebViewClient();
        // A YouTube watch link is handled by the app: a noyoutube toast shows, and the v
        // parameter, without the &t part, becomes the videoId extra.
        assertTrue(client.shouldOverrideUrlLoading(fbView, "https://m.youtube.com/watch?v=abc123&t=5"));
        assertEquals(activity.getString(R.string.noyoutube), ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("abc123", intent.getStringExtra("videoId"));
        YouTubeBaseActivity youTube = Robolectric.buildActivity(YouTubeBaseActivity.class, intent).setup().get();
        // YouTubeBaseActivity sets its WebView as the content view, so it is the content frame's
        // first child.
        WebView player = (WebView) ((ViewGroup) youTube.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf(player).getLastLoadedUrl());
    }

    @Test
    public void stoppedDownloadDeletesItsPartialFile() throws IOException {
        VideoPlayerActivity player = player("clip4.mp4");
        VedioItem item = new VedioItem();
        item.setNameEnglish("clip4.mp4");
        File partial = new File(StringsData.DownLoadPath + "clip4.mp4.mp4");
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), new byte[10]);
        // Only building the task and setting running to false, without executing it, must delete
        // the file at DownLoadPath + name + ".mp4".
        new DownloadVideoTask(player, item).setRunning(false);
        assertFalse(partial.exists());
    }

    @Test
    public void droppedDownloadLeavesNoPartialFile() {
        // The server drops the link after 1000 bytes, and once the bar hides no partial file may
        // remain.
        download(player("cut.mp4"));
        assertFalse(new File(StringsData.DownLoadPath + "cut.mp4.mp4").exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thumbnailIsFetchedOnceThenReadFromItsFolder() {
        // Unlike the rest of the suite, this fetch runs with an active network.
        connect();
        VedioItem item = new VedioItem();
        item.setNameEnglish("clip 5.mp4");
        item.setVideoIconLink(base + "/icon.png");
        fetch(item);
        assertNotNull(item.getIcon());

        // Same name, but a link that returns 404: the icon can only come from the copy the first
        // fetch stored.
        VedioItem again = new VedioItem();
        again.setNameEnglish("clip 5.mp4");
        again.setVideoIconLink(base + "/missing.png");
        fetch(again);
        assertNotNull(again.getIcon());
    }

    private void fetch(final VedioItem item) {
        CategoryGridAdapter adapter = new CategoryGridAdapter(activity);
        adapter.add(item);
        final FetchImageTask task = new FetchImageTask(adapter, new ArrayList<VedioItem>());
        task.execute();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // FINISHED is set only after onPostExecute has run on the main looper.
                return task.getStatus() == android.os.AsyncTask.Status.FINISHED;
            }
        });
    }
}
