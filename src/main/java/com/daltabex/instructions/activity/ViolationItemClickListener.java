/*
 * Opens SeeWeizhangActivity for the tapped car, sharing the selection in two ways. The car goes
 * into the global OverAllVariable.usercarwz and into the intent extra "wzc". The position is sent
 * as the string extra "num", so position 2 arrives as "2".
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.model.UserCar;

class ViolationItemClickListener implements AdapterView.OnItemClickListener {

	final ViolationActivity activity;
	ViolationItemClickListener(ViolationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		UserCar wzc = OverAllVariable.usercarwz = activity.cars.get(position);
		Intent intent = new Intent(activity,
				SeeWeizhangActivity.class);
		intent.putExtra("wzc", wzc);
		intent.putExtra("num", position+"");
		activity.startActivity(intent);

	}

}
