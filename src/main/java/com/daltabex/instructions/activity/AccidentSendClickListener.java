/*
 * Sends the editText content, trimmed of surrounding whitespace, through sendMessage with fixed
 * remaining arguments, then clears the editor for the next message.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class AccidentSendClickListener implements View.OnClickListener {

	final AccidentActivity activity;
	AccidentSendClickListener(AccidentActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendMessage(activity.editText.getText().toString().trim(), null,
				true, 1, "");
		activity.editText.setText("");
	}

}
