/*
 * Click handler for a car-type row: it casts the node's object to CarType and passes it to the
 * listener of the CarListWindow reached through the owning TypeViewFactory.
 */
package com.daltabex.instructions.component;

import android.view.View;

import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.GradeTreeNode;

/**
 * 选中车型。
 */
class TypeItemClickListener implements View.OnClickListener {
	final TypeViewFactory owner;
	private final GradeTreeNode node;

	TypeItemClickListener(TypeViewFactory owner, GradeTreeNode node) {
		this.owner = owner;
		this.node = node;
	}

	@Override
	public void onClick(View v) {
		owner.window.listener.onCarTypeSelected((CarType) node.getObject());
	}
}
