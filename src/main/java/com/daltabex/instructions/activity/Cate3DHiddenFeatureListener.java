/*
 * Click handler that asks InsCate3DActivity to load the types of a fixed category built from id
 * 39, a label and flag 0.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.instructions.model.InsCate;

class Cate3DHiddenFeatureListener implements View.OnClickListener {
	final InsCate3DActivity activity;

	Cate3DHiddenFeatureListener(InsCate3DActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.requestCateTypes(new InsCate(39, "隐藏功能", 0));
	}
}
