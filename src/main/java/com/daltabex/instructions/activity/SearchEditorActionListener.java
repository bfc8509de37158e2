/*
 * On an editor action, runs the owner's search when the trimmed searchEdit text is non-empty, and
 * otherwise shows the ins_tips_keycode_empty tip. Returning false lets the editor's default action
 * run as well.
 */
package com.daltabex.instructions.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.daltabex.common.util.StringUtils;

/**
 * 编辑框控制事件监听
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity owner;
	
	SearchEditorActionListener(SearchActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (!StringUtils.isEmpty(owner.searchEdit.getText().toString().trim())) {
			owner.search();
		} else {
			owner.showTips(R.string.ins_tips_keycode_empty);
		}
		return false;
	}

}
