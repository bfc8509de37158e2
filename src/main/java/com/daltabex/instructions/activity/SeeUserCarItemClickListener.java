/*
 * Picking a car row ends the screen with RESULT_OK and the launching intent, carrying the tapped
 * position as pos and carTypeChanged as types. It differs from the confirm button only in using
 * the tapped position instead of selectedIndex.
 */
package com.daltabex.instructions.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.daltabex.instructions.activity.fragment.TIconCarFragment;

/**
 * item选择事件监听器
 */
class SeeUserCarItemClickListener implements AdapterView.OnItemClickListener {

	final SeeUserCarActivity owner;
	
	SeeUserCarItemClickListener(SeeUserCarActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TIconCarFragment.needRefresh = false;
		owner.getIntent().putExtra("pos", position);
		owner.getIntent().putExtra("types", owner.carTypeChanged);
		owner.setResult(Activity.RESULT_OK, owner.getIntent());
		owner.finish();
	}

}
