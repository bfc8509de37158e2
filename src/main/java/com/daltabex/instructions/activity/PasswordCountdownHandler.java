/*
 * Updates PasswordActivity's get-code text from messages. A what of 0 shows the remaining
 * countdownSeconds in a formatted string, while a what of 1 ends the countdown and restores the
 * button label. Other what values are ignored.
 */
package com.daltabex.instructions.activity;

import android.os.Handler;
import android.os.Message;

class PasswordCountdownHandler extends Handler {
	
	final PasswordActivity activity;
	
	PasswordCountdownHandler(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.getCodeText.setText(activity.getResources().getString(R.string.ins_button_second, Integer.valueOf(activity.countdownSeconds)));
			break;
			
		case 1:
			// The screen's counter resets to 60 and resending is enabled again.
			activity.countdownSeconds = 60;
			activity.enabled = true;
			activity.getCodeText.setText(R.string.ins_button_vcode);
			break;
		}
	}

}
