/*
 * Toggles the like on the detail screen at once and defers the server update, or sends the user to
 * login first.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.activity.fragment.TIconPlazaFragment;

/**
 * 爱车卡点赞监听器<br>
 */
class InsDescPraiseClickListener implements View.OnClickListener {
	final InsDescActivity activity;
	
	InsDescPraiseClickListener(InsDescActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (DataUtils.getUser() == null) {//如果用户未登录
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 5);
		} else if (activity.likeCountText != null) {
			// Example: a count of 5 that is not liked gives the red icon and 6; a second tap
			// restores the plain icon and 5.
			if (activity.isLiked) {//已经赞过
				activity.likeImage.setImageResource(
						R.drawable.ins_ico_bottombar_good);
				activity.likeCount--;
			} else {
				activity.likeImage.setImageResource(
						R.drawable.ins_ico_bottombar_good_r);
				activity.likeCount++;
			}
			activity.isLiked = ! activity.isLiked;
			
			activity.likeCountText.setText("赞  " + activity.likeCount);
			//更改回传标签值
			TIconPlazaFragment.praiseCount = activity.likeCount;
			
			//提交赞到服务器
			if (activity.likePending == 0) {
				// likePending blocks further scheduling until InsDescHandler resets it on code 1.
				activity.likePending = 1;
				activity.waitTime(1, false);
			}
		}
	}
}
