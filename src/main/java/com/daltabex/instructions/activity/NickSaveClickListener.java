/*
 * Checks the typed nickname before saving it, showing a tip for an empty nickname or one over ten
 * characters. Only a valid nickname reaches saveNick.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.util.StringUtils;

class NickSaveClickListener implements View.OnClickListener {

	final UserNickActivity activity;
	NickSaveClickListener(UserNickActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String nick = activity.nickEdit.getText().toString();
		if (StringUtils.isEmpty(nick)) {
			// 昵称未输入
			activity.showTips(R.string.ins_tips_nick_empty);
		} else if (nick.length() > 10) {
			// 昵称长度不合法
			activity.showTips(R.string.ins_tips_nick_tolong);
		} else {
			// 保存后台
			activity.saveNick();
		}
	}

}
