package com.daltabex.instructions.activity;

import static com.daltabex.instructions.AppRunner.click;
import static com.daltabex.instructions.AppRunner.next;
import static com.daltabex.instructions.AppRunner.nextForResult;
import static com.daltabex.instructions.AppRunner.returnResult;
import static com.daltabex.instructions.AppRunner.text;
import static com.daltabex.instructions.AppRunner.texts;
import static com.daltabex.instructions.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.daltabex.common.util.DataCarUtils;
import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.AppRunner;
import com.daltabex.instructions.activity.fragment.TIconCarFragment;
import com.daltabex.instructions.model.CarType;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.Store;

/**
 * The car tab's and the car manual's jobs, each from its start as a person does it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {
	private final Store server = AppRunner.server();

	static CarType car(String json) {
		return new Gson().fromJson(json, CarType.class);
	}

	static final String SAGITAR = "{\"pk\":3011,\"name\":\"2015款 1.4TSI 自动豪华型\",\"year\":2015,"
			+ "\"series\":{\"pk\":301,\"name\":\"速腾\",\"brandPk\":3,\"brandName\":\"大众\",\"brandIcon\":\"/dazhong.png\"}}";
	static final String A4L = "{\"pk\":1011,\"name\":\"2015款 35 TFSI 自动舒适型\",\"year\":2015,"
			+ "\"series\":{\"pk\":101,\"name\":\"A4L\",\"brandPk\":1,\"brandName\":\"奥迪\",\"brandIcon\":\"/aodi.png\"}}";

	static HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor("the car tab", () -> home.findViewById(R.id.pic_pager) != null);
		return home;
	}

	@Test
	public void myCarsAreCardsThatSwipeWithTheStripAndIndicator() {
		DataCarUtils.setCarType(car(SAGITAR));
		DataCarUtils.setCarType(car(A4L));
		HomeActivity home = home();
		AppRunner.idleFor(100);
		String shown = texts(home.findViewById(R.id.top_ll));
		assertTrue(shown, shown.contains("速腾  2015款 1.4TSI 自动豪华型") && shown.contains("A4L") && shown.contains("添加我的车"));
		ViewPager pager = (ViewPager) home.findViewById(R.id.pic_pager);
		assertEquals(3, pager.getAdapter().getCount());
		View strip = home.findViewById(R.id.top_horscroll);
		View indicator = home.findViewById(R.id.indicatorsel);
		pager.setCurrentItem(1);
		AppRunner.play(home, 600);
		assertTrue(strip.getScrollX() > 0);
		assertTrue(indicator.getTranslationX() > 0);
	}

	@Test
	public void todaysRestrictionTheRestrictionPageAndItsCity() {
		HomeActivity home = home();
		waitFor("today's numbers", () -> "北京".equals(text(home, R.id.xx_city)));
		click(home, R.id.xianxing);
		WebActivity page = next(WebActivity.class);
		assertEquals("今日限行", text(page, R.id.page_title_text));
		assertEquals("北京", text(page, R.id.page_title_button));
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webListView);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/carbook/xiaxing?c=1&t="));

		// another city
		click(page, R.id.page_title_button);
		ShadowActivity.IntentForResult pick = nextForResult(page);
		CityActivity cities = Robolectric.buildActivity(CityActivity.class, pick.intent).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.weizhang_list);
		waitFor("the cities", () -> list.getCount() == 3);
		AppRunner.idleFor(100);
		list.performItemClick(list.getChildAt(2), 2, 2);
		returnResult(page, pick, cities);
		assertEquals("成都", text(page, R.id.page_title_button));
		assertEquals("4", DataUtils.getDiver(DataUtils.XIANXING_CITYID));
		assertEquals("成都", text(home, R.id.xx_city));
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/carbook/xiaxing?c=4&t="));
	}

	@Test
	public void addACarFromItsBrandManufacturerSeriesAndType() {
		HomeActivity home = home();
		AppRunner.idleFor(100);
		((ViewPager) home.findViewById(R.id.pic_pager)).findViewById(R.id.car).performClick();
		ShadowActivity.IntentForResult choose = nextForResult(home);
		CarChoiseActivity brands = Robolectric.buildActivity(CarChoiseActivity.class, choose.intent).setup().get();
		ListView list = (ListView) brands.findViewById(R.id.spell_tree_list);
		AppRunner.idleFor(100);
		// the letter side bar (an empty first place, then A B D F): D
		View bar = brands.findViewById(R.id.ins_sidrbar);
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5,
				bar.getHeight() * 3.5f / 5, 0));
		AppRunner.idleFor(100);
		int dazhong = -1;
		for (int i = 0; i < brands.spellItems.size(); i++) {
			if ("大众".equals(brands.spellItems.get(i).getName())) {
				dazhong = i;
			}
		}
		assertEquals("D", text(brands, R.id.spell_dialog));
		assertEquals(View.VISIBLE, brands.findViewById(R.id.spell_dialog).getVisibility());
		list.performItemClick(list.getChildAt(dazhong - list.getFirstVisiblePosition()), dazhong, dazhong);
		ListView tree = (ListView) brands.carListWindow.getContentView();
		waitFor("the makers and series", () -> tree.getCount() == 5);
		AppRunner.idleFor(100);
		assertTrue(texts(tree), texts(tree).contains("一汽-大众 | 速腾 | 迈腾 | 上汽大众 | 帕萨特"));
		tree.getChildAt(1).performClick();
		waitFor("the types", () -> tree.getCount() == 7);
		AppRunner.idleFor(100);
		tree.getChildAt(2).performClick();
		assertTrue(brands.isFinishing());
		returnResult(home, choose, brands);
		AppRunner.idleFor(100);
		assertEquals("速腾", DataCarUtils.getCarType().get(0).getSeries().getName());
		assertEquals("大众", DataCarUtils.getCarType().get(0).getSeries().getBrandName());
		assertTrue(texts(home.findViewById(R.id.top_ll)).contains("速腾  2015款 1.4TSI 自动豪华型"));
	}

	@Test
	public void theGarageChoosesDeletesAndAddsCars() {
		DataCarUtils.setCarType(car(SAGITAR));
		DataCarUtils.setCarType(car(A4L));
		HomeActivity home = home();
		AppRunner.idleFor(100);
		((ViewPager) home.findViewById(R.id.pic_pager)).findViewById(R.id.car_info).performClick();
		ShadowActivity.IntentForResult open = nextForResult(home);
		SeeUserCarActivity garage = Robolectric.buildActivity(SeeUserCarActivity.class, open.intent).setup().get();
		ListView list = (ListView) garage.findViewById(R.id.weizhang_list);
		AppRunner.idleFor(100);
		assertEquals(3, list.getCount());

		// the footer adds a car
		list.getChildAt(2).performClick();
		assertEquals(CarChoiseActivity.class.getName(), nextForResult(garage).intent.getComponent().getClassName());
		assertTrue(TIconCarFragment.needRefresh);

		// slide the first car away, then choose the remaining one
		AppRunner.slideAndDelete(list, list.getChildAt(0));
		AppRunner.idleFor(100);
		assertEquals(1, DataCarUtils.getCarType().size());
		assertEquals("A4L", DataCarUtils.getCarType().get(0).getSeries().getName());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(garage.isFinishing());
		returnResult(home, open, garage);
		AppRunner.idleFor(100);
		String shown = texts(home.findViewById(R.id.top_ll));
		assertTrue(shown, shown.contains("A4L") && !shown.contains("速腾"));
	}
}
