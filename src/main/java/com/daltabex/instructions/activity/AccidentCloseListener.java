/*
 * Closes the accident screen on click, first hiding the soft keyboard opened for its edit text so
 * it does not linger.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.util.ViewUtils;

class AccidentCloseListener implements View.OnClickListener {

	final AccidentActivity activity;

	AccidentCloseListener(AccidentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ViewUtils.hideKeyboard(activity.editText, activity);
		activity.finish();
	}
}
