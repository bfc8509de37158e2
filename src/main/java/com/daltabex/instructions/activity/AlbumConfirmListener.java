/*
 * Finish-button handler. It points the album's intent at CommitActivity, finishes every activity
 * recorded in ActivityStack, empties OverAllVariable.listd and then starts the commit screen.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.util.ActivityStack;

/**
 * 
 * 功能：完成按钮点击响应处理
 *
 */
class AlbumConfirmListener implements View.OnClickListener {

	AlbumConfirmListener(AlbumActivity activity){
		this.activity=activity;
	}
	final AlbumActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.intent.setClass(activity.context, CommitActivity.class);// 跳转到提交界面
		if (ActivityStack.activities != null) {// 关闭记录的界面
			for (int i = 0; i < ActivityStack.activities.size(); i++) {
				ActivityStack.activities.get(i).finish();
			}
		}
		// Only the listd record built up by item checks is emptied. The picks stay in
		// PhotoSelection.selectedItems, unlike with the clear button.
		OverAllVariable.listd.clear();
		activity.startActivity(activity.intent);
		// The transition is set right after the commit screen starts.
		activity.overridePendingTransition(R.anim.activity_translate_in,
				R.anim.activity_translate_out);
	}

}
