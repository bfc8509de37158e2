/*
 * Click handler that asks InsCate3DActivity to load the types of a fixed category built from id
 * 40, a label and flag 0.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.instructions.model.InsCate;

class Cate3DAccidentListener implements View.OnClickListener {
	final InsCate3DActivity activity;

	Cate3DAccidentListener(InsCate3DActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.requestCateTypes(new InsCate(40, "事故判责", 0));
	}
}
