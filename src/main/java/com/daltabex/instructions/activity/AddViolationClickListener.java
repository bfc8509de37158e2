/*
 * Opens AddweizhangActivity from ViolationActivity on click with a plain intent carrying no extras
 * and expecting no result back.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

class AddViolationClickListener implements View.OnClickListener {

	final ViolationActivity activity;
	AddViolationClickListener(ViolationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				AddweizhangActivity.class));
	}

}
