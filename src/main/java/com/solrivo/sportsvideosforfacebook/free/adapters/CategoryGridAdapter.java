/*
 * Adapter that turns each item into a grid cell showing its English name and icon bitmap, reusing
 * recycled cells.
 */
package com.solrivo.sportsvideosforfacebook.free.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrivo.sportsvideosforfacebook.free.R;
import com.solrivo.sportsvideosforfacebook.free.model.VedioItem;

// Shows each item of a grid with its name and icon.
public class CategoryGridAdapter extends ArrayAdapter<VedioItem> {

	public CategoryGridAdapter(Context context) {
		// The layout id passed to super only serves ArrayAdapter's default views; getView inflates
		// its own.
		super(context, R.layout.category_grid_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only a null convertView inflates a new cell, and it is not attached, since the grid adds
		// it itself.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.category_grid_item, parent, false);
		}
		VedioItem item = getItem(position);
		((TextView) view.findViewById(R.id.name)).setText(item.getNameEnglish());
		((ImageView) view.findViewById(R.id.icon)).setImageBitmap(item.getIcon());
		return view;
	}
}
