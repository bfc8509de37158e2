/*
 * Closes the car list with RESULT_OK, returning the launching intent with types set to
 * carTypeChanged and pos set to selectedIndex. TIconCarFragment.needRefresh is cleared first.
 */
package com.daltabex.instructions.activity;

import android.app.Activity;
import android.view.View;

import com.daltabex.instructions.activity.fragment.TIconCarFragment;

class SeeUserCarConfirmClickListener implements View.OnClickListener {

	final SeeUserCarActivity owner;
	
	SeeUserCarConfirmClickListener(SeeUserCarActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		TIconCarFragment.needRefresh = false;
		owner.getIntent().putExtra("types", owner.carTypeChanged);
		owner.getIntent().putExtra("pos", owner.selectedIndex);
		owner.setResult(Activity.RESULT_OK, owner.getIntent());
		owner.finish();
	}

}
