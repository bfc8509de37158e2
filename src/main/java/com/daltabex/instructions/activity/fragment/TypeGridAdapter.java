/*
 * Shows a category's entries as grid tiles, each with a name and an icon loaded from the server.
 * Data is read from the fragment's descs at each call, so changes to that list appear once the
 * grid is told to refresh.
 */
package com.daltabex.instructions.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.instructions.activity.R;

/**
 * 一个小类的说明条目，图块显示（图标与名称）。
 */
class TypeGridAdapter extends BaseAdapter {
	final ITypeTileFragment fragment;

	TypeGridAdapter(ITypeTileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.descs.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.descs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is given; the item views are looked up
		// again on each call, since no holder is used.
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.ins_grid_item_cate, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_text)).setText(fragment.descs.get(position).getName());
		// The entry's image path is appended straight after a fixed base URL.
		DisplayUtils.showImage((ImageView) convertView.findViewById(R.id.item_icon),
				"http://www.cardocs.example/carbook" + fragment.descs.get(position).getImage());
		return convertView;
	}
}
