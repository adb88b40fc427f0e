package com.solrivo.sportsvideosforfacebook.free.model;

import java.util.ArrayList;

// The sport categories last loaded from the database, kept for the categories screen.
public class Categroy {
	private static ArrayList<VedioItem> allCategories = new ArrayList<VedioItem>();

	public static void setAllCategories(ArrayList<VedioItem> categories) {
		allCategories = categories;
	}

	public static ArrayList<VedioItem> getAllCategories() {
		return allCategories;
	}
}
