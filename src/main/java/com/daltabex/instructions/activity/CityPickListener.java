/*
 * Opens the city picker for a result under request code 3. The current city text is passed as
 * "citytv" only when the field is not empty.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.StringUtils;

/**
 * 
 * 功能：点击进入城市选择界面监听器
 *
 */
class CityPickListener implements View.OnClickListener {
	
	CityPickListener(AddweizhangActivity activity){
		this.activity=activity;
	}
	final AddweizhangActivity activity;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CityforWeizhang.class);
		if (!StringUtils.isEmpty(activity.cityText.getText().toString())) {
			intent.putExtra("citytv", activity.cityText.getText().toString());// 把当前城市传给选择城市的界面
		}
		activity.startActivityForResult(intent, 3);// 返回结果到当前的界面
		
	}

}
