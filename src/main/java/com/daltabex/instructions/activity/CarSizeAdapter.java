/*
 * List adapter that shows the name of each entry in the activity's carSizeList. The list is read
 * live, so a null list gives a count of zero.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 
 * 功能：车辆型号适配器
 *
 */
class CarSizeAdapter extends BaseAdapter {

	CarSizeAdapter(AddweizhangActivity activity){
		this.activity=activity;
	}
	final AddweizhangActivity activity;
	
	@Override
	public int getCount() {
		return activity.carSizeList == null ? 0 : activity.carSizeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not exposed: getItem always gives null and getItemId always gives 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {// 创建车辆型号列表项
		CarSizeViewHolder holder;
		// Recycled rows keep their holder in the tag, so the layout is inflated and the label
		// looked up once per row view.
		if (view == null) {
			holder = new CarSizeViewHolder(activity);
			view = LayoutInflater.from(activity).inflate(
					R.layout.ins_item_carsize, null);
			holder.label = (TextView) view.findViewById(R.id.caritem);
			view.setTag(holder);
		} else {
			holder = (CarSizeViewHolder) view.getTag();
		}
		holder.label.setText(activity.carSizeList.get(position).getName());
		return view;
	}
}
