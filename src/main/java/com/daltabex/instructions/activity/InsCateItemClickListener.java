/*
 * Loads the subtypes of the tapped category.
 */
package com.daltabex.instructions.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daltabex.instructions.model.InsCate;

/**
 * 爱车卡列表项点击监听器<br>
 */
class InsCateItemClickListener implements AdapterView.OnItemClickListener {
	final InsCateCommonActivity activity;
	
	InsCateItemClickListener(InsCateCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes activity.cates, the same list the grid adapter shows, so the tapped
		// cell and the data stay aligned.
		InsCate cate = activity.cates.get(position);
		activity.loadTypes(cate);
	}
}
