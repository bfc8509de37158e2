package com.daltabex.instructions.activity;

import android.view.View;

/**
 * Sends the password reset.
 */
class PasswordCodeClickListener implements View.OnClickListener {
	
	final PasswordActivity activity;
	
	PasswordCodeClickListener(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetPassword();
	}

}
