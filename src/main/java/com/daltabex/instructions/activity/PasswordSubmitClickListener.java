/*
 * Forwards the submit tap straight to PasswordActivity.resetPassword, with no checks of its own
 * here.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class PasswordSubmitClickListener implements View.OnClickListener {
	
	final PasswordActivity activity;
	
	PasswordSubmitClickListener(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetPassword();
	}

}
