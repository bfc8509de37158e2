/*
 * Builds the row view for a manufacturer node. It inflates the manufacturer layout and shows the
 * name. It shows the check mark when the window's selected names contain this name. It also
 * attaches a ManuItemClickListener that gets this same row view, so a later tap can change that
 * mark.
 */
package com.daltabex.instructions.component;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.daltabex.instructions.activity.R;
import com.daltabex.instructions.model.CarManu;
import com.daltabex.instructions.model.GradeTreeNode;

class CarManuViewFactory implements GradeTreeNode.TreeView {

	// ~ Instance fields

	final CarListWindow window;

	// ~ Constructors

	CarManuViewFactory(CarListWindow window) {
		this.window = window;
	}

	// ~ Methods

	@Override
	@SuppressLint("InflateParams") 
	public View getView(GradeTreeNode node) {

		// A null parent is passed, so the item layout's root attributes are not resolved against a
		// parent; the lint warning for that is suppressed above.
		View view = window.inflater.inflate(R.layout.ins_list_item_manu, null);

		// text
		String text = ((CarManu) node.getObject()).getName();
		TextView textView = (TextView) view.findViewById(R.id.item_name);
		textView.setText(text);
		// 设置选中
		if (window.selectedNames != null && window.selectedNames.contains(((CarManu)node.getObject()).getName())) {
			// Reached only when selectedNames exists and holds this exact name; otherwise the
			// check view keeps the visibility the layout gives it.
			view.findViewById(R.id.yes).setVisibility(View.VISIBLE);
		}
		// listener
		View.OnClickListener listener = new ManuItemClickListener(this, node, view);
		view.setOnClickListener(listener);

		return view;
	}
}
