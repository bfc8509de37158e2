package com.daltabex.instructions.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * 功能：车辆型号选择的弹窗视图监听器
 *
 */
class CarSizeItemClickListener implements AdapterView.OnItemClickListener {

	CarSizeItemClickListener(AddweizhangActivity activity){
		this.activity=activity;
	}
	final AddweizhangActivity activity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes carSizes directly, so the list must have no header rows.
		activity.carSizeText.setText(activity.carSizeList.get(position).getName());
		activity.sortPopup.dismiss();
	}

}
