/*
 * Click listener that opens RegistActivity from the login activity with a plain intent carrying no
 * extras; the clicked view is ignored.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {

	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegistActivity.class));
	}
}
