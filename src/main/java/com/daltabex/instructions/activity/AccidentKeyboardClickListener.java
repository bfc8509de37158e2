/*
 * Opens the soft keyboard for the accident activity's editText whenever the view this listener is
 * attached to is clicked.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.util.ViewUtils;

class AccidentKeyboardClickListener implements View.OnClickListener {
	final AccidentActivity activity;
	AccidentKeyboardClickListener(AccidentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		ViewUtils.showKeyboard(activity.editText, activity);

	}

}
