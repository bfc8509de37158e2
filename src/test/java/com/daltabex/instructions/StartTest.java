/*
 * Walks the app's first start through AppStart.start() to the home screen, then checks the three
 * tabs in turn. After checking a tab it waits until a text only that tab shows appears, and it
 * asserts that the text of the tab before it is gone.
 */
package com.daltabex.instructions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RadioGroup;

import com.daltabex.instructions.activity.HomeActivity;
import com.daltabex.instructions.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theStartReachesHomeWithItsThreeTabs() {
		HomeActivity home = AppStart.start();
		RadioGroup tabs = (RadioGroup) home.findViewById(R.id.main_tab_group);
		// each tab shows its own page (the car tab's restriction box, the posts, the user's menu)
		String[] shown = { "今日限行", "评论  ", "我的收藏" };
		assertEquals(3, tabs.getChildCount());
		for (int i = 0; i < 3; i++) {
			tabs.check(tabs.getChildAt(i).getId());
			final int tab = i;
			AppRunner.waitFor("tab " + i, () -> AppRunner.texts(home.getWindow().getDecorView()).contains(shown[tab]));
			// (i + 2) % 3 is the tab before i, wrapping around: for i = 0 it is 2, whose text must
			// not be shown yet either.
			assertFalse(AppRunner.texts(home.getWindow().getDecorView()).contains(shown[(i + 2) % 3]));
		}
	}
}
