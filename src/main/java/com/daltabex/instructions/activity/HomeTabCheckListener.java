package com.daltabex.instructions.activity;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Maps the checked home tab button to a tab index and updates the title bar for it.
 */
class HomeTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final HomeActivity activity;

	HomeTabCheckListener(HomeActivity act) {
		activity = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		// Rechecking the current tab is ignored, so the tab is not rebuilt.
		if (activity.tabChecks != id) {
			activity.tabChecks = id;
			switch (id) {
			case R.id.main_tab_car:
				activity.lastTab = 0;
				break;
			case R.id.main_tab_plaza:
				activity.lastTab = 1;
				break;
			case R.id.main_tab_user:
				activity.lastTab = 2;
				break;
			// Unknown ids fall back to tab 0.
			default:
				activity.lastTab = 0;
				break;
			}
			activity.showTab(activity.lastTab);
			// Tab 0 shows the search button and hides the head view; other tabs do the reverse.
			activity.searchButton.setVisibility(activity.lastTab == 0 ? View.VISIBLE
					: View.GONE);
			activity.headView.setVisibility(activity.lastTab == 0 ? View.GONE
					: View.VISIBLE);
			// 广场上可以发帖
			activity.commitButton.setVisibility(activity.lastTab == 1 ? View.VISIBLE : View.GONE);
			if (activity.lastTab != 0) {
				activity.titleText
						.setText(activity.lastTab == 1 ? R.string.ins_menu_plaza
								: R.string.ins_menu_user);
			} else {
				activity.titleText.setText(R.string.app_name);
			}
		}
	}
}
