/*
 * Moves the CityChoiseActivity list to the first row for the letter touched on the side bar; when
 * the adapter finds no row (-1) the list stays where it is.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.component.SpellingSideBar.OnTouchingLetterChangedListener;

/**
 * 城市选择 - 城市列表拼音检索
 * 
 * 
 */
class CityChoiseLetterListener implements OnTouchingLetterChangedListener {

	final CityChoiseActivity activity;

	CityChoiseLetterListener(CityChoiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int position = activity.cityAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
