/*
 * Click handler that asks InsCate3DActivity to load the types of a fixed category built from id
 * 25, a label and flag 0.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.instructions.model.InsCate;

class Cate3DEmergencyListener implements View.OnClickListener {
	final InsCate3DActivity activity;

	Cate3DEmergencyListener(InsCate3DActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.requestCateTypes(new InsCate(25, "应急指南", 0));
	}
}
