/*
 * Checks the videos table on a fresh database. Rows are keyed by link, so a second insert with the
 * same link replaces the first. loadAllVediosData returns the rows with the given downloaded
 * status plus the 'Later' rows, optionally filtered by favorite.
 */
package com.solrivo.sportsvideosforfacebook.free.dbconnection;

import static org.junit.Assert.assertEquals;

import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {

    /**
     * Only the link, name, downloaded status and favorite flag are set; the other fields stay
     * unset.
     */
    private static VedioItem video(String link, String downloaded, boolean favorite) {
        VedioItem item = new VedioItem();
        item.setVideoLink(link);
        item.setNameEnglish(link + ".mp4");
        item.setDownloaded(downloaded);
        item.setIsfavorite(favorite);
        return item;
    }

    @Test
    public void downloadsListKeepsOneRowPerLinkAndFiltersFavorites() {
        DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
        // Creates the tables before the first insert.
        db.createDataBase();
        db.insertNewVideo(video("a", "Later", false));
        db.insertNewVideo(video("b", "Later", true));
        db.insertNewVideo(video("c", "false", false));
        // Replacing "a" deletes its old row and inserts a new one at the end, so in rowid order b
        // comes before a; c, with status "false", matches neither condition.
        db.insertNewVideo(video("a", "True", false));

        ArrayList<VedioItem> all = db.loadAllVediosData(null, "True");
        assertEquals(2, all.size());
        assertEquals("b", all.get(0).getVideoLink());
        assertEquals("a.mp4", all.get(1).getNameEnglish());
        assertEquals("True", all.get(1).getDownloaded());

        // With the favorite filter set to true, only b is left.
        ArrayList<VedioItem> favorites = db.loadAllVediosData(true, "True");
        assertEquals(1, favorites.size());
        assertEquals("b", favorites.get(0).getVideoLink());
    }
}
