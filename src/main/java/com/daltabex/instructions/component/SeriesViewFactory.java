/*
 * Builds the row view for a car series node. It inflates the series layout and shows the series
 * name. It also attaches a SeriesItemClickListener that carries this factory's fixed index, which
 * the listener adds to the window's indexOffset.
 */
package com.daltabex.instructions.component;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.daltabex.instructions.activity.R;
import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.GradeTreeNode;

class SeriesViewFactory implements GradeTreeNode.TreeView {

	// ~ Instance fields

	final CarListWindow window;
	/**
	 * Set once at construction and shared by every row this factory builds.
	 */
	private final int index;

	// ~ Constructors

	SeriesViewFactory(CarListWindow window, final int index) {
		this.window = window;
		this.index = index;
	}

	// ~ Methods

	@Override
	@SuppressLint("InflateParams") 
	public View getView(GradeTreeNode node) {

		View view = window.inflater.inflate(R.layout.ins_list_item_series, null);

		// text
		String text = ((CarSeries) node.getObject()).getName();
		TextView textView = (TextView) view.findViewById(R.id.item_name);
		textView.setText(text);

		// listener
		View.OnClickListener listener = new SeriesItemClickListener(this, index, node);
		view.setOnClickListener(listener);

		return view;
	}

}
