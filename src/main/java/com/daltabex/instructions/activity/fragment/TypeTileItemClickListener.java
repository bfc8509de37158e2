/*
 * Opens the description screen for the tapped tile of a tile-style category fragment, passing the
 * category and the chosen entry.
 */
package com.daltabex.instructions.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daltabex.instructions.activity.InsDescActivity;

/**
 * 打开说明条目。
 */
class TypeTileItemClickListener implements AdapterView.OnItemClickListener {
	final ITypeTileFragment fragment;

	TypeTileItemClickListener(ITypeTileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), InsDescActivity.class);
		intent.putExtra("cate", fragment.cate);
		// The grid position indexes descs directly, matching the order in TypeGridAdapter.
		intent.putExtra("desc", fragment.descs.get(position));
		fragment.startActivity(intent);
	}
}
