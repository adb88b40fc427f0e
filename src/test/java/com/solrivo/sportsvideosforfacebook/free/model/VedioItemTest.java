/*
 * Robolectric tests check that a VedioItem keeps every field when written to an Android Parcel and
 * read back through its CREATOR. They also check that its bitmap-to-string and string-to-bitmap
 * helpers round-trip an image's size, and that null becomes "" and "" becomes null.
 */
package com.solrivo.sportsvideosforfacebook.free.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VedioItemTest {

    @Test
    public void parcelKeepsEveryField() {
        VedioItem item = new VedioItem();
        item.setId("7");
        item.setNameEnglish("Football");
        item.setNameArabic("كرة القدم");
        item.setVideoLink("http://x/video/1.mp4");
        item.setVideoIconLink("http://x/icon.png");
        item.setCategoryEnglish("Sport");
        item.setCategoryArabic("رياضة");
        // The flag is set to true, not the default, so a lost value would show up.
        item.setIsfavorite(true);
        item.setDownloaded("Later");
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Writing leaves the cursor at the end, so it must be rewound before CREATOR reads the
        // same data back.
        parcel.setDataPosition(0);
        VedioItem copy = (VedioItem) VedioItem.CREATOR.createFromParcel(parcel);

        assertEquals("7", copy.getId());
        assertEquals("Football", copy.getNameEnglish());
        assertEquals("كرة القدم", copy.getNameArabic());
        assertEquals("http://x/video/1.mp4", copy.getVideoLink());
        assertEquals("http://x/icon.png", copy.getVideoIconLink());
        assertEquals("Sport", copy.getCategoryEnglish());
        assertEquals("رياضة", copy.getCategoryArabic());
        assertTrue(copy.isfavorite());
        assertEquals("Later", copy.getDownloaded());
    }

    @Test
    public void bitmapStringsRoundTripAndEmptyGivesNone() {
        VedioItem item = new VedioItem();
        // Width and height differ, so a swap would fail one assertion.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        Bitmap back = item.StringToBitMap(item.BitMapToString(bitmap));
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());
        assertEquals("", item.BitMapToString(null));
        assertNull(item.StringToBitMap(""));
    }
}
