/*
 * Holds the image view of one CommitActivity grid cell, together with the GridAdapter that created
 * the holder.
 */
package com.daltabex.instructions.activity;

import android.widget.ImageView;

public class GridViewHolder {
	public GridViewHolder(CommitActivity.GridAdapter gridAdapter) {
		adapter = gridAdapter;
	}

	final CommitActivity.GridAdapter adapter;
	public ImageView image;
}
