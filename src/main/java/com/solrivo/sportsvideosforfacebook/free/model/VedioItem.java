/*
 * Describes one video with English and Arabic names and categories, links, favourite flag,
 * download state and an in-memory icon, and lets it travel between Android components as a
 * Parcelable. The parcel carries only string fields, as a fixed nine-entry array whose order the
 * parcel constructor and writeToParcel must share, so the icon never crosses a parcel. Two helpers
 * convert a Bitmap to and from Base64 PNG text.
 */
package com.solrivo.sportsvideosforfacebook.free.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class VedioItem implements Parcelable {
	private String id = "";
	private String nameEnglish = "";
	private String VideoLink = "";
	private String videoIconLink = "";
	private String nameArabic = "";
	private String categoryEnglish = "";
	private String categoryArabic = "";
	private Boolean isfavorite = false;
	private Bitmap icon = null;
	/**
	 * Free-form text rather than a boolean; the tasks in this document set it to "True" after a
	 * finished download and "Later" when a video is queued for later.
	 */
	private String downloadStatus = "false";

	public VedioItem() {
	}

	/**
	 * Reads the array in exactly the order writeToParcel writes it: id, names, links, categories,
	 * favourite, status; adding a field means changing both places and the array size of 9.
	 */
	public VedioItem(Parcel in) {
		String[] data = new String[9];
		in.readStringArray(data);
		id = data[0];
		nameEnglish = data[1];
		VideoLink = data[2];
		videoIconLink = data[3];
		nameArabic = data[4];
		categoryEnglish = data[5];
		categoryArabic = data[6];
		// Only a case-insensitive "true" sets the flag, so a missing or null entry becomes false
		// rather than failing.
		if (data[7] != null && data[7].equalsIgnoreCase("true")) {
			isfavorite = true;
		} else {
			isfavorite = false;
		}
		downloadStatus = data[8];
	}

	public String getNameEnglish() {
		return nameEnglish;
	}

	public void setNameEnglish(String nameEnglish) {
		this.nameEnglish = nameEnglish;
	}

	public String getNameArabic() {
		return nameArabic;
	}

	public void setNameArabic(String nameArabic) {
		this.nameArabic = nameArabic;
	}

	public String getCategoryEnglish() {
		return categoryEnglish;
	}

	public void setCategoryEnglish(String categoryEnglish) {
		this.categoryEnglish = categoryEnglish;
	}

	public String getCategoryArabic() {
		return categoryArabic;
	}

	public void setCategoryArabic(String categoryArabic) {
		this.categoryArabic = categoryArabic;
	}

	public String getVideoLink() {
		return VideoLink;
	}

	public void setVideoLink(String videoLink) {
		VideoLink = videoLink;
	}

	public String getVideoIconLink() {
		return videoIconLink;
	}

	public void setVideoIconLink(String videoIconLink) {
		this.videoIconLink = videoIconLink;
	}

	public Boolean isfavorite() {
		return isfavorite;
	}

	/**
	 * writeToParcel calls toString on this value, so it must not be set to null before the item is
	 * parcelled.
	 */
	public void setIsfavorite(Boolean isfavorate) {
		this.isfavorite = isfavorate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns an empty string for a null bitmap; PNG is lossless, so the quality argument 100 has
	 * no effect on the output.
	 */
	public String BitMapToString(Bitmap bitmap) {
		String temp = "";
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] b = baos.toByteArray();
			temp = Base64.encodeToString(b, Base64.DEFAULT);
		}
		return temp;
	}

	/**
	 * An empty string gives null without decoding; a null argument throws inside the try and, like
	 * any decoding failure, is swallowed so the method returns null.
	 */
	public Bitmap StringToBitMap(String encodedString) {
		Bitmap bitmap = null;
		try {
			if (!encodedString.equals("")) {
				byte[] encodeByte = Base64.decode(encodedString,
						Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
						encodeByte.length);
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return bitmap;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// The Boolean flag is written as "true" or "false" so the parcel constructor can read it
		// back; the icon is left out.
		dest.writeStringArray(new String[] { id, nameEnglish, VideoLink,
				videoIconLink, nameArabic, categoryEnglish, categoryArabic,
				isfavorite.toString(), downloadStatus });

	}

	public static final Parcelable.Creator<VedioItem> CREATOR = new Parcelable.Creator<VedioItem>() {
		public VedioItem createFromParcel(Parcel in) {
			return new VedioItem(in);
		}

		public VedioItem[] newArray(int size) {
			return new VedioItem[size];
		}
	};

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap bm) {
		this.icon = bm;
	}

	public String getDownloaded() {
		return downloadStatus;
	}

	public void setDownloaded(String downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
}
