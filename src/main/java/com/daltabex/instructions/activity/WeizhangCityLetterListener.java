/*
 * Moves the CityforWeizhang list to the first row for the touched letter. An empty letter or a
 * spellAdapter not yet created is ignored, as is a letter with no matching row.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.component.SpellingSideBar.OnTouchingLetterChangedListener;

/**
 * 城市列表拼音检索
 *
 */
class WeizhangCityLetterListener implements OnTouchingLetterChangedListener {

	final CityforWeizhang activity;
	
	WeizhangCityLetterListener(CityforWeizhang activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		if (!StringUtils.isEmpty(s) && this.activity.spellAdapter != null) {
			int position = this.activity.spellAdapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				this.activity.listView.setSelection(position);
			}
		}
	}
}
