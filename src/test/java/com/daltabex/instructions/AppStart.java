package com.daltabex.instructions;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.daltabex.instructions.activity.HomeActivity;
import com.daltabex.instructions.activity.LoadingActivity;
import com.daltabex.instructions.activity.NavActivity;
import com.daltabex.instructions.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a person would (README: the start command): the splash, the guide, then the
 * home screen, whose three tabs it shows one by one, printing their texts and saving a
 * screenshot of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** Splash, guide and home, as on a first start */
	public static HomeActivity start() {
		// The server is set up before the splash, the first screen built here.
		AppRunner.server();
		// a new process: the files folder is found again
		ReflectionHelpers.setStaticField(LoadingActivity.class, "basePath", null);
		// the splash fades in for a second
		AppRunner.play(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 1200);
		// the guide: swipe to its third page, then its button
		NavActivity nav = AppRunner.next(NavActivity.class);
		// The guide's pager is moved one page at a time, 1 then 2, as a swipe would, rather than
		// jumping to the third page.
		ViewPager pages = (ViewPager) nav.findViewById(R.id.pic_pager);
		pages.setCurrentItem(1);
		pages.setCurrentItem(2);
		// Lets the page change play out before the guide's button is pressed.
		AppRunner.play(nav, 300);
		nav.findViewById(R.id.bt).performClick();
		HomeActivity home = AppRunner.next(HomeActivity.class);
		AppRunner.idleFor(500);
		return home;
	}

	/**
	 * Only the tab count is asserted; the texts and screenshots are for a person to look at.
	 */
	@Test
	public void run() throws Exception {
		HomeActivity home = start();
		RadioGroup tabs = (RadioGroup) home.findViewById(R.id.main_tab_group);
		// Matches the tabs' order, so the loop bound of 3 must stay equal to this array's length.
		String[] names = { "car", "plaza", "user" };
		for (int i = 0; i < 3; i++) {
			// RadioGroup.check takes a view id, not an index, so the child's id is passed.
			tabs.check(tabs.getChildAt(i).getId());
			// Each tab gets three seconds to load and animate before its text and screenshot are
			// taken.
			AppRunner.play(home, 3000);
			System.out.println("== home, tab " + names[i] + ": " + AppRunner.texts(home.getWindow().getDecorView()));
			System.out.println("   screenshot " + AppRunner.screenshot(home, "home-" + names[i]));
		}
		// With fewer than three tabs, getChildAt returns null and the loop fails before this line.
		assertEquals(3, tabs.getChildCount());
	}
}
