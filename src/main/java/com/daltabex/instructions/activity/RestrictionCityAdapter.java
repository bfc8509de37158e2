/*
 * Shows CityActivity's cities with each city's name and today value, hiding the icon, check mark
 * and overseas icon. Rows are inflated once and reused through a CityViewHolder tag. An empty or
 * null city list gives zero rows.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.R;

/**
 * 城市适配器
 * 
 * 
 */
@SuppressLint("InflateParams")
class RestrictionCityAdapter extends BaseAdapter {

	final CityActivity activity;

	RestrictionCityAdapter(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// cities is null until the list response arrives.
		return this.activity.cities != null ? this.activity.cities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CityViewHolder(activity);
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.ins_list_item_icon, null);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.item_icon);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.item_text);
			viewHolder.checkMark = (ImageView) convertView
					.findViewById(R.id.yes);
			viewHolder.overseasIcon = (ImageView) convertView
					.findViewById(R.id.haiyou);
			viewHolder.todayText = (TextView) convertView
					.findViewById(R.id.xianx);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
		}
		// Visibility is set on every bind because a reused row may have been changed before.
		viewHolder.todayText.setVisibility(View.VISIBLE);
		viewHolder.overseasIcon.setVisibility(View.GONE);
		viewHolder.checkMark.setVisibility(View.GONE);
		viewHolder.icon.setVisibility(View.GONE);
		viewHolder.nameText.setText(this.activity.cities.get(position)
				.getRname());
		// An empty today value is shown as an empty string.
		viewHolder
				.todayText
				.setText(StringUtils.isEmpty(this.activity.cities.get(position)
						.getToday()) ? "" : this.activity.cities.get(position)
						.getToday());
		return convertView;
	}
}
