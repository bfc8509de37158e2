/*
 * Click listener that hands straight over to the activity's showHelp.
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * 
 * 功能：对帮助视图的点击监听器
 *
 */
class HelpClickListener implements View.OnClickListener {
	
	HelpClickListener(AddweizhangActivity activity){
		this.activity=activity;
	}
	final AddweizhangActivity activity;

	@Override
	public void onClick(View v) {
		activity.showHelp();
	}

}
