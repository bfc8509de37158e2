/*
 * Caches the child views of a right-hand chat row for AccidentAdapter.getView, stored as the row's
 * tag; unlike LeftViewHolder it has no option layout.
 */
package com.daltabex.instructions.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RightViewHolder {

	final AccidentAdapter adapter;
	TextView timeView;
	TextView contentView;
	ImageView headView;
	ImageView imageView;
	ProgressBar progressBar;
	RelativeLayout mesLayout;

	RightViewHolder(AccidentAdapter adapter) {
		this.adapter = adapter;
	}
}
