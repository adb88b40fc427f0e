package com.solrivo.sportsvideosforfacebook.free.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrivo.sportsvideosforfacebook.free.R;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The app's database: the sport categories, shipped in res/raw/categories.tsv and loaded when the
 * database is first made, and the videos kept for My Downloads, one row per video link.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {

	private static final String DB_NAME = "SportsVideos.db";
	private final Context context;

	public DatabaseAdapter(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE categories (nameEnglish TEXT, nameArabic TEXT, link TEXT, iconLink TEXT)");
		db.execSQL("CREATE TABLE videos (link TEXT PRIMARY KEY, id TEXT, nameEnglish TEXT, iconLink TEXT,"
				+ " nameArabic TEXT, categoryEnglish TEXT, categoryArabic TEXT, isfavorite TEXT, downloaded TEXT)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.categories), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split("\t");
				ContentValues values = new ContentValues();
				values.put("nameEnglish", fields[0]);
				values.put("nameArabic", fields[1]);
				values.put("link", fields[2]);
				values.put("iconLink", fields[3]);
				db.insert("categories", null, values);
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// makes sure that the database and its tables exist
	public void createDataBase() {
		getWritableDatabase().close();
	}

	public ArrayList<VedioItem> loadAllCategories() {
		ArrayList<VedioItem> categories = new ArrayList<VedioItem>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery("SELECT rowid, nameEnglish, link, iconLink, nameArabic FROM categories ORDER BY rowid", null);
		while (c.moveToNext()) {
			categories.add(readItem(c));
		}
		c.close();
		db.close();
		return categories;
	}

	// stores the video with its downloaded status; a video stored already (same link) is replaced
	public void insertNewVideo(VedioItem item) {
		ContentValues values = new ContentValues();
		values.put("link", item.getVideoLink());
		values.put("id", item.getId());
		values.put("nameEnglish", item.getNameEnglish());
		values.put("iconLink", item.getVideoIconLink());
		values.put("nameArabic", item.getNameArabic());
		values.put("categoryEnglish", item.getCategoryEnglish());
		values.put("categoryArabic", item.getCategoryArabic());
		values.put("isfavorite", item.isfavorite().toString());
		values.put("downloaded", item.getDownloaded());
		SQLiteDatabase db = getWritableDatabase();
		db.insertWithOnConflict("videos", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}

	/**
	 * Videos with the given downloaded status, and those kept to download later, as My Downloads
	 * lists both; isFavorite, when given, keeps only the videos with that favorite flag.
	 */
	public ArrayList<VedioItem> loadAllVediosData(Boolean isFavorite, String category) {
		ArrayList<VedioItem> videos = new ArrayList<VedioItem>();
		String where = "(downloaded = ? OR downloaded = 'Later')";
		String[] args = new String[] { category };
		if (isFavorite != null) {
			where += " AND isfavorite = ?";
			args = new String[] { category, isFavorite.toString() };
		}
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query("videos", new String[] { "id", "nameEnglish", "link", "iconLink", "nameArabic",
				"categoryEnglish", "categoryArabic", "isfavorite", "downloaded" }, where, args, null, null, "rowid");
		while (c.moveToNext()) {
			VedioItem item = readItem(c);
			item.setCategoryEnglish(c.getString(5));
			item.setCategoryArabic(c.getString(6));
			item.setIsfavorite(Boolean.valueOf(c.getString(7)));
			item.setDownloaded(c.getString(8));
			videos.add(item);
		}
		c.close();
		db.close();
		return videos;
	}

	// the columns that categories and videos share, in this order
	private static VedioItem readItem(Cursor c) {
		VedioItem item = new VedioItem();
		item.setId(c.getString(0));
		item.setNameEnglish(c.getString(1));
		item.setVideoLink(c.getString(2));
		item.setVideoIconLink(c.getString(3));
		item.setNameArabic(c.getString(4));
		return item;
	}
}
