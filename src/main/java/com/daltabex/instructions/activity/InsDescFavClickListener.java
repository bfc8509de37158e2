/*
 * Toggles the card's favourite flag and icon at once and defers the server update, or opens the
 * login screen when no user is signed in.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.activity.fragment.TIconPlazaFragment;

/**
 * 爱车卡详情收藏点击监听器<br>
 */
class InsDescFavClickListener implements View.OnClickListener {
	final InsDescActivity activity;
	
	InsDescFavClickListener(InsDescActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (DataUtils.getUser() == null) {//如果用户未登录
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 7);
		} else {
			// Only the values 0 and 1 change anything, and the shared favCount mirrors the new
			// state.
			switch (activity.card.getFav()) {
			case 0://未收藏
				activity.favoriteImage.setImageResource(R.drawable.ins_ico_bcollect_y);
				activity.card.setFav(1);
				TIconPlazaFragment.favCount = 1;
				break;

			case 1://已经收藏
				activity.favoriteImage.setImageResource(R.drawable.ins_ico_bcollect);
				activity.card.setFav(0);
				TIconPlazaFragment.favCount = 0;
				break;
			}
			
			//更新卡
			if (activity.favPending == 0) {
				// favPending stays 1 until InsDescHandler handles code 3 and resets it, so
				// repeated taps call waitTime only once; the 3 passed here is that code.
				activity.favPending = 1;
				activity.waitTime(3, false);
			}
		}
	}
}
