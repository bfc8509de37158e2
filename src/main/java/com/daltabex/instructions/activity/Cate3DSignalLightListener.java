/*
 * Click handler that asks InsCate3DActivity to load the types of a fixed category built from id
 * 14, a label and flag 1.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.instructions.model.InsCate;

class Cate3DSignalLightListener implements View.OnClickListener {
	final InsCate3DActivity activity;

	Cate3DSignalLightListener(InsCate3DActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.requestCateTypes(new InsCate(14, "指示灯", 1));
	}
}
