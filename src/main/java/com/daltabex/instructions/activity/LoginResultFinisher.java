/*
 * Closes the login activity as soon as the social login helper calls onResult, which carries no
 * outcome data.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.SocialHelper;

class LoginResultFinisher implements SocialHelper.OnLoginResultLisener {

	final LoginActivity activity;

	LoginResultFinisher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult() {
		activity.finish();
	}
}
