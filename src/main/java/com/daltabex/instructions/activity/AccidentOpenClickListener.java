/*
 * Starts AccidentActivity from ViolationActivity on click, passing no extras, so the new screen
 * begins with no data from this one.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

class AccidentOpenClickListener implements View.OnClickListener {

	final ViolationActivity activity;
	AccidentOpenClickListener(ViolationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				AccidentActivity.class));
	}

}
