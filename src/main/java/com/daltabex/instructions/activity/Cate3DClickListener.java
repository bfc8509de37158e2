/*
 * Opens the 3D viewer activity for the card, handing it the activity's panoZipUrl under the key
 * "url".
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

/**
 * 爱车卡3D点击监听器<br>
 */
class Cate3DClickListener implements View.OnClickListener{
	final InsCateCommonActivity activity;
	
	Cate3DClickListener(InsCateCommonActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, InsCate3DActivity.class);
		/**设置3D模型的地址**/
		intent.putExtra("url", activity.panoZipUrl);
		
		// The launch depends neither on a current car nor on panoZipUrl being set.
		activity.startActivity(intent);
	}
}
