/*
 * Handles a tap on a car series row. When the static CommitActivity.fromCommit flag is set, it
 * clears the flag and reports the series to the window's listener. Otherwise it toggles the node,
 * and on the first expand it stores the node as the window's expandingNode and asks the window to
 * load that series' children.
 */
package com.daltabex.instructions.component;

import android.util.Log;
import android.view.View;

import com.daltabex.instructions.activity.CommitActivity;
import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.GradeTreeNode;

class SeriesItemClickListener implements View.OnClickListener {
	// ~ Instance fields

	private final int index;
	private final GradeTreeNode node;
	final SeriesViewFactory owner;

	// ~ Constructors

	SeriesItemClickListener(SeriesViewFactory ownerFactory,final int index,GradeTreeNode node) {
		this.owner = ownerFactory;
		this.index = index;
		this.node = node;
	}

	// ~ Methods

	@Override
	public void onClick(View v) {
		int index = owner.window.indexOffset + this.index;
		Log.e("ss", "" + index + "/" + owner.window.container.getChildCount());
		// 判断是从哪进来的
		if (CommitActivity.fromCommit) {
			CommitActivity.fromCommit = false;
			CarSeries carSeries = (CarSeries) node.getObject();
			owner.window.listener.onSeriesSelected(carSeries);
		} else {
			node.toggle();
			// 展开且尚未加载过子节点时去加载
			if (node.isExpanded() && owner.window.loadedFlags.get(((CarSeries) node.getObject()).getPk()) != 1) {
				// A load runs only for an expanded node whose pk is not flagged 1 in loadedFlags.
				// SeriesLoadHandler sets that flag when the reply arrives, so later expands and
				// every collapse just refresh.
				owner.window.expandingNode = node;
				owner.window.getChildrenSeriesTree(((CarSeries) node.getObject()).getPk());
			} else {
				owner.window.treeRoot.getAdapter().refresh();
			}
		}
	}
}
