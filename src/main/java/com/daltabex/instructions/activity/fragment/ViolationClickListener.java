/*
 * Sends a tap on the violation entry to the fragment's goToViolation.
 */
package com.daltabex.instructions.activity.fragment;

import android.view.View;

/**
 * 违章查询。
 */
class ViolationClickListener implements View.OnClickListener {
	final TIconCarFragment fragment;

	ViolationClickListener(TIconCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goToViolation();
	}
}
