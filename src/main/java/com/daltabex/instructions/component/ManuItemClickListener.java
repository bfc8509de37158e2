/*
 * Reacts to a tap on a manufacturer row in one of two modes, chosen by the static
 * CityforWeizhang.multiSelect flag. In multi-select mode it adds or removes the name through the
 * window's listener, with a cap of ten, and then clears the flag, so each multi-select tap must be
 * armed again by whoever sets it. Otherwise it expands or collapses the node and refreshes the
 * tree.
 */
package com.daltabex.instructions.component;

import android.view.View;
import android.widget.Toast;

import com.daltabex.instructions.activity.CityforWeizhang;
import com.daltabex.instructions.activity.R;
import com.daltabex.instructions.model.CarManu;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.GradeTreeNode;

class ManuItemClickListener implements View.OnClickListener {

	private final GradeTreeNode node;
	private final View itemView;
	final CarManuViewFactory owner;

	ManuItemClickListener(CarManuViewFactory ownerFactory, GradeTreeNode node, View view) {
		this.owner = ownerFactory;
		this.node = node;
		this.itemView = view;
	}

	@Override
	public void onClick(View v) {
		if (CityforWeizhang.multiSelect) {
			// 点击的是已经选中的元素
			if (owner.window.selectedNames.contains(((CarManu) node.getObject()).getName())) {
				// 去掉选中标志
				itemView.findViewById(R.id.yes).setVisibility(View.GONE);
				// 通知取消选中
				owner.window.listener.onRegionSelected(((CarManu) node.getObject()).getName(), false);
			} else if (owner.window.selectedNames.size() >= 10) { //选定车型不能超过10个
				// With ten or more names already selected, the tap adds nothing: it shows a toast
				// and reports an empty CarType.
				Toast.makeText(owner.window.context, R.string.ins_noadd_city, Toast.LENGTH_SHORT).show();
				owner.window.listener.onCarTypeSelected(new CarType());
			} else {
				// 显示选中标志
				itemView.findViewById(R.id.yes).setVisibility(View.VISIBLE);
				// 添加到己存在的车型集合中
				owner.window.listener.onRegionSelected(((CarManu) node.getObject()).getName(), true);
			}
			CityforWeizhang.multiSelect = false;
		} else {
			node.toggle();
			owner.window.treeRoot.getAdapter().refresh();
		}
	}
}
