/*
 * Requests a new verification code only while enabled is true, which PasswordCountdownHandler
 * restores when the countdown ends.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class PasswordResendClickListener implements View.OnClickListener {
	
	final PasswordActivity activity;
	
	PasswordResendClickListener(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.enabled) {
			activity.requestVcode();
		}
	}

}
