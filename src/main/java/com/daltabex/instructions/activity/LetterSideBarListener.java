/*
 * Scrolls the brand list to the first row of the touched index letter. Only the first character is
 * used, and an empty string or a position of -1 leaves the list where it is.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.component.SpellingSideBar.OnTouchingLetterChangedListener;

/**
 * 
 * 功能：字母索引栏触摸事件监听
 *
 */
class LetterSideBarListener implements OnTouchingLetterChangedListener {

	LetterSideBarListener(CarChoiseActivity activity){
		this.activity=activity;
	}
	final CarChoiseActivity activity;
	@Override
	public void onTouchingLetterChanged(String s) {
		if (s.length() > 0) {
			int index = activity.spellAdapter.getPositionForSection(s.charAt(0));
			if (index != -1) {
				activity.listView.setSelection(index);
			}
		}
	}

}
