/*
 * Click listener that forwards any click to the login activity's activateDevice method, ignoring
 * which view was clicked.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	LoginButtonListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.activateDevice();
	}
}
