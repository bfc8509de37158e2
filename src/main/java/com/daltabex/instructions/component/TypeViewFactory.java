/*
 * Builds the row view for a car type node. It inflates the type layout, shows the type name and
 * attaches a TypeItemClickListener bound to this factory and node, so the listener can reach the
 * shared window through the factory.
 */
package com.daltabex.instructions.component;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.daltabex.instructions.activity.R;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.GradeTreeNode;

class TypeViewFactory implements GradeTreeNode.TreeView {

	// ~ Instance fields

	final CarListWindow window;

	// ~ Constructors

	TypeViewFactory(CarListWindow window) {
		this.window = window;
	}

	// ~ Methods

	@Override
	@SuppressLint("InflateParams") 
	public View getView(GradeTreeNode node) {

		View view = window.inflater.inflate(R.layout.ins_list_item_type, null);

		// text
		String text = ((CarType) node.getObject()).getName();
		TextView textView = (TextView) view.findViewById(R.id.item_name);
		textView.setText(text);

		// listener
		View.OnClickListener listener = new TypeItemClickListener(this, node);
		view.setOnClickListener(listener);

		return view;
	}
}
