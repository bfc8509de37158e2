/*
 * Click listener that opens PasswordActivity from the login screen, passing an integer extra named
 * "flag" with the value 1.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

class PasswordPageClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	PasswordPageClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PasswordActivity.class);
		intent.putExtra("flag", 1);
		activity.startActivity(intent);
	}
}
