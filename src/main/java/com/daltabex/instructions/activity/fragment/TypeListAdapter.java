/*
 * Shows a category's entries as plain list rows with their names, reading the fragment's descs at
 * each call.
 */
package com.daltabex.instructions.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltabex.instructions.activity.R;

/**
 * 一个小类的说明条目，列表显示。
 */
class TypeListAdapter extends BaseAdapter {
	final ITypeFragment fragment;

	TypeListAdapter(ITypeFragment fragment) {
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
		// A recycled row is reused as it is, and only its text is replaced.
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.ins_list_item_arrow, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_text)).setText(fragment.descs.get(position).getName());
		return convertView;
	}
}
