/*
 * Caches the child views of a left-hand chat row so AccidentAdapter.getView can refill a recycled
 * row without lookups. itemLayout holds the option-card views that only left rows show.
 */
package com.daltabex.instructions.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LeftViewHolder {

	final AccidentAdapter adapter;
	TextView timeView;
	TextView contentView;
	ImageView headView;
	ImageView imageView;
	ProgressBar progressBar;
	RelativeLayout mesLayout;
	LinearLayout itemLayout;

	LeftViewHolder(AccidentAdapter adapter) {
		this.adapter = adapter;
	}
}
