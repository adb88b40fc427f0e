/*
 * Callbacks through which background tasks hand a list screen its loaded videos and item counts.
 */
package com.solrivo.sportsvideosforfacebook.free.model;

import java.util.ArrayList;

public interface MyListFragment {
	public void updateVisabilty(int counter);

	void publishUpdates(ArrayList<VedioItem> vedios);

	public void deleteItems();
}
