/*
 * Caches the thumbnail and the three text views of one car row so ViolationCarAdapter can reuse
 * them through the view tag.
 */
package com.daltabex.instructions.activity;

import android.widget.ImageView;
import android.widget.TextView;

class CarViewHolder {

	final ViolationActivity activity;
	CarViewHolder(ViolationActivity activity){
		this.activity = activity;
	}
	ImageView thumb;
	TextView nameView;
	TextView serialView;
	TextView plateView;

}
