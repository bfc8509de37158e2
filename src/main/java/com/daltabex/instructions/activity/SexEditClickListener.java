/*
 * Shows a cancellable dialog listing the ins_user_sex entries and hands the chosen entry's index
 * to SexChoiceClickListener. The dialog also closes when touched outside.
 */
package com.daltabex.instructions.activity;

import android.app.AlertDialog;
import android.view.View;

class SexEditClickListener implements View.OnClickListener {

	final UserCenterActivity activity;
	SexEditClickListener(UserCenterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity)
				.setTitle(activity.getResources().getString(R.string.ins_label_sex_edit))
				.setItems(R.array.ins_user_sex, new SexChoiceClickListener(this)).setCancelable(true)
				.show().setCanceledOnTouchOutside(true);
	}

}
