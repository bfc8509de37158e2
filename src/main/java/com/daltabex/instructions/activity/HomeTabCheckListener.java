/*
 * Tab change handler for the home screen. It maps the checked radio id to tab 0, 1 or 2, shows
 * that tab and updates the header to match. Search shows only on tab 0, the head view only off tab
 * 0 and commit only on tab 1; the title follows the tab.
 */
package com.daltabex.instructions.activity;

import android.view.View;
import android.widget.RadioGroup;

class HomeTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final HomeActivity activity;

	HomeTabCheckListener(HomeActivity act) {
		activity = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		// A repeat check of the same id is ignored.
		if (activity.checkedTabId != id) {
			activity.checkedTabId = id;
			switch (id) {
			case R.id.main_tab_car:
				activity.currentTab = 0;
				break;
			case R.id.main_tab_plaza:
				activity.currentTab = 1;
				break;
			case R.id.main_tab_user:
				activity.currentTab = 2;
				break;
			// Any other id falls back to tab 0.
			default:
				activity.currentTab = 0;
				break;
			}
			activity.showTab(activity.currentTab);
			activity.searchButton.setVisibility(activity.currentTab == 0 ? View.VISIBLE
					: View.GONE);
			activity.headView.setVisibility(activity.currentTab == 0 ? View.GONE
					: View.VISIBLE);
			// 广场上可以发帖
			activity.commitButton.setVisibility(activity.currentTab == 1 ? View.VISIBLE : View.GONE);
			if (activity.currentTab != 0) {
				activity.titleText
						.setText(activity.currentTab == 1 ? R.string.ins_menu_plaza
								: R.string.ins_menu_user);
			} else {
				activity.titleText.setText(R.string.app_name);
			}
		}
	}
}
