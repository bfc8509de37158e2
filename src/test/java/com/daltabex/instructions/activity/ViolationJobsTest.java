/*
 * Drives the violation-query and accident-helper screens under Robolectric as a person would. It
 * checks what each screen shows, what it keeps on the device through DataUtils and what reaches
 * the Store returned by AppRunner.server(). Tests open the car list through violations(), which
 * starts from CarJobsTest.home(); savedCar() seeds a car on the server for a user. Screens started
 * for a result are built from the request intent and their result handed back with returnResult,
 * so the asking screen runs its own result code. position() and clickItem() pick rows in the city
 * and car lists.
 */
package com.daltabex.instructions.activity;

import static com.daltabex.instructions.AppRunner.click;
import static com.daltabex.instructions.AppRunner.next;
import static com.daltabex.instructions.AppRunner.nextForResult;
import static com.daltabex.instructions.AppRunner.returnResult;
import static com.daltabex.instructions.AppRunner.text;
import static com.daltabex.instructions.AppRunner.texts;
import static com.daltabex.instructions.AppRunner.tip;
import static com.daltabex.instructions.AppRunner.type;
import static com.daltabex.instructions.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.AppRunner;
import com.daltabex.instructions.model.UserCar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/**
 * The violation query's and the accident helper's jobs, each from its start as a person does it.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationJobsTest {
	private final Store server = AppRunner.server();

	/** The car tab's violation box opens the list of cars checked for violations */
	static ViolationActivity violations() {
		HomeActivity home = CarJobsTest.home();
		click(home, R.id.weizhang);
		ViolationActivity list = next(ViolationActivity.class);
		// Idling 100 ms lets the list show its rows before callers read child views.
		AppRunner.idleFor(100);
		return list;
	}

	static String savedCar(int user, String prefix, String licence, String frame, String cities) {
		// This posts wzcarsave with a fixed model, trim and engine number, while the caller gives
		// the plate, frame and cities, the cities as a comma list such as 北京,上海,天津.
		return AppRunner.post("wzcarsave", "u", String.valueOf(user), "m", "速腾", "a", "2015款 1.4TSI 自动豪华型",
				"p", prefix, "l", licence, "f", frame, "e", "EN1234", "r", cities);
	}

	@Test
	public void theCarsCheckedAreTheDevicesOrTheServersRefreshedOnReturnAndDeletedBySliding() {
		// logged out: the cars kept on the device
		UserCar mine = new UserCar();
		mine.setPrefix("川");
		mine.setLicence("A88888");
		mine.setCity("成都");
		List<UserCar> kept = new ArrayList<UserCar>();
		kept.add(mine);
		// Logged out, the list comes from the array stored under WZCARLIST_KEY, and deleting by
		// slide must leave that stored array empty.
		DataUtils.putArray(DataUtils.WZCARLIST_KEY, kept, DataUtils.WZCARLIST_SIZE_NAME);
		ViolationActivity device = violations();
		ListView list = (ListView) device.findViewById(R.id.weizhang_list);
		assertTrue(texts(list), texts(list).contains("川A88888"));
		AppRunner.slideAndDelete(list, list.getChildAt(0));
		assertTrue(DataUtils.getArray(DataUtils.WZCARLIST_KEY, DataUtils.WZCARLIST_SIZE_NAME).isEmpty());

		// logged in: the server's, again after returning from one of them
		String mobile = AppRunner.newUser();
		int me = AppRunner.pk(mobile);
		savedCar(me, "京", "B11111", "", "北京");
		AppRunner.login(mobile);
		ViolationActivity online = violations();
		ListView cars = (ListView) online.findViewById(R.id.weizhang_list);
		waitFor("the server's car", () -> texts(cars).contains("京B11111"));
		// After a car is opened, a second car is added on the server. onPause and onResume are
		// then called through reflection to mimic coming back, and the list must show the new car.
		cars.performItemClick(cars.getChildAt(0), 0, 0);
		SeeWeizhangActivity result = next(SeeWeizhangActivity.class);
		savedCar(me, "京", "B22222", "", "北京");
		click(result, R.id.page_title_back);
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(online, "onPause");
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(online, "onResume");
		waitFor("the list again", () -> texts(cars).contains("京B22222"));
		AppRunner.idleFor(100);
		AppRunner.slideAndDelete(cars, cars.getChildAt(0));
		// The slide deletes the first row, so exactly one of this user's two cars must remain in
		// the Store's wzcars.
		waitFor("the deletion", () -> server.wzcars.values().stream().filter(c -> c.get("upk").getAsInt() == me).count() == 1);
	}

	@Test
	public void addACarForTheQueryWithItsCitiesTypePlateNumbersAndSize() {
		// Setting the current car type first makes it the car under ★ among the recent cars when
		// the type is chosen below.
		DataUtils.setCarType(CarJobsTest.car(CarJobsTest.SAGITAR));
		ViolationActivity cars = violations();
		ListView list = (ListView) cars.findViewById(R.id.weizhang_list);
		// The list's last child is the row that opens the add screen.
		list.getChildAt(list.getChildCount() - 1).performClick();
		AddweizhangActivity add = next(AddweizhangActivity.class);

		// the cities: Beijing, and Chengdu in Sichuan's window
		click(add, R.id.add_city_layout);
		ShadowActivity.IntentForResult pick = nextForResult(add);
		CityforWeizhang cities = Robolectric.buildActivity(CityforWeizhang.class, pick.intent).setup().get();
		waitFor("the regions", () -> cities.regions.size() == 5);
		AppRunner.idleFor(100);
		ListView regions = (ListView) cities.findViewById(R.id.spell_tree_list);
		// Beijing is picked directly. Sichuan opens carListWindow, a popup list of its cities
		// whose first row is 成都.
		clickItem(regions, position(cities, "北京"));
		clickItem(regions, position(cities, "四川"));
		ListView window = (ListView) cities.carListWindow.getContentView();
		AppRunner.idleFor(100);
		assertEquals("成都 | 绵阳", texts(window));
		window.getChildAt(0).performClick();
		// city_head lists each chosen city followed by its delete control.
		assertEquals("北京 | 删除 | 成都 | 删除", texts(cities.findViewById(R.id.city_head)));
		click(cities, R.id.page_title_button);
		returnResult(add, pick, cities);
		// The cities come back joined by six spaces, and the plate prefix is set to 京.
		assertEquals("北京      成都", text(add, R.id.add_city));
		assertEquals("京", text(add, R.id.add_prefix));

		// the car type from the recent cars
		click(add, R.id.add_car_layout);
		ShadowActivity.IntentForResult choose = nextForResult(add);
		CarChoiseActivity brands = Robolectric.buildActivity(CarChoiseActivity.class, choose.intent).setup().get();
		AppRunner.idleFor(100);
		ListView recent = (ListView) brands.findViewById(R.id.spell_tree_list);
		assertTrue(texts(recent).startsWith("★ | 速腾"));
		// Index 1 is the first car under the ★ header.
		clickItem(recent, 1);
		returnResult(add, choose, brands);
		assertEquals("速腾 2015款 1.4TSI 自动豪华型", text(add, R.id.add_car));

		// the size, from the server once
		click(add, R.id.add_carsize_layout);
		// The sizes are fetched when the layout is clicked. The list shows three of them, while
		// the reply kept under CARSIZE_ALL also holds 小型新能源汽车.
		waitFor("the sizes", () -> add.carSizeListView.getCount() == 3);
		AppRunner.idleFor(100);
		clickItem(add.carSizeListView, 1);
		assertEquals("大型汽车", text(add, R.id.add_carsize));
		assertTrue(DataUtils.getDiver(DataUtils.CARSIZE_ALL).contains("小型新能源汽车"));

		// the plate and the numbers the cities ask for
		type(add, R.id.add_plate, "b3 333x");
		assertEquals("B3333X", text(add, R.id.add_plate));
		click(add, R.id.add_submit);
		// The chosen cities ask for a frame number, so submitting without one gives the frame
		// error and keeps the screen open.
		assertEquals(add.getString(R.string.ins_tips_frame_err), tip());
		type(add, R.id.add_frame, "lsv123");
		type(add, R.id.add_engine, "EN1234");
		assertEquals("LSV123", text(add, R.id.add_frame));
		click(add, R.id.add_submit);
		assertTrue(add.isFinishing());
		// Logged out, the car is saved on the device; the size picked at index 1 is stored as type
		// 01.
		UserCar saved = DataUtils.getArray(DataUtils.WZCARLIST_KEY, DataUtils.WZCARLIST_SIZE_NAME).get(0);
		assertEquals("京B3333X", saved.getPrefix() + saved.getLicence());
		assertEquals("01", saved.getType());
		// Saving starts the result screen and sets ViolationActivity.needRefresh.
		assertEquals(SeeWeizhangActivity.class.getName(),
				shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ViolationActivity.needRefresh);
	}

	@Test
	public void aCarAddedLoggedInIsQueriedCityByCityAndEditedInPlace() {
		String mobile = AppRunner.newUser();
		int me = AppRunner.pk(mobile);
		AppRunner.login(mobile);
		AddweizhangActivity add = Robolectric.buildActivity(AddweizhangActivity.class).setup().get();
		// the "?" beside the engine number shows where the numbers are
		click(add, R.id.add_engine_help);
		assertTrue(add.popupWindow.isShowing());
		add.popupWindow.dismiss();

		// Shanghai, and Mianyang in Sichuan's window
		click(add, R.id.add_city_layout);
		ShadowActivity.IntentForResult pick = nextForResult(add);
		CityforWeizhang cities = Robolectric.buildActivity(CityforWeizhang.class, pick.intent).setup().get();
		waitFor("the regions", () -> cities.regions.size() == 5);
		AppRunner.idleFor(100);
		ListView regions = (ListView) cities.findViewById(R.id.spell_tree_list);
		clickItem(regions, position(cities, "上海"));
		clickItem(regions, position(cities, "四川"));
		AppRunner.idleFor(100);
		((ListView) cities.carListWindow.getContentView()).getChildAt(1).performClick();
		click(cities, R.id.page_title_button);
		returnResult(add, pick, cities);
		type(add, R.id.add_plate, "A54321");
		type(add, R.id.add_frame, "LFV123");
		type(add, R.id.add_engine, "EN1234");
		click(add, R.id.add_submit);
		waitFor("the save", add::isFinishing);

		// each city is queried
		SeeWeizhangActivity result = next(SeeWeizhangActivity.class);
		// Two cities give cities two entries. cityIndex returns to −1 and the progress dialog
		// hides once the run ends.
		assertEquals(2, result.cities.length);
		waitFor("the query", () -> result.cityIndex == -1 && !result.pd.isShowing());

		// editing: the numbers the cities ask for, and the same car saved again
		click(result, R.id.top);
		ShadowActivity.IntentForResult edit = nextForResult(result);
		AddweizhangActivity again = Robolectric.buildActivity(AddweizhangActivity.class, edit.intent).setup().get();
		// The edit screen's frame hint is ins_hint_frame filled with 6, the frame length the
		// chosen cities ask for.
		assertEquals(again.getString(R.string.ins_hint_frame, 6), ((android.widget.EditText) again.findViewById(R.id.add_frame)).getHint());
		// EN12 is refused with the engine error, while EN5678 is accepted.
		type(again, R.id.add_engine, "EN12");
		click(again, R.id.add_submit);
		assertEquals(again.getString(R.string.ins_tips_engine_err), tip());
		type(again, R.id.add_engine, "EN5678");
		click(again, R.id.add_submit);
		waitFor("the save", again::isFinishing);
		// Saving from the edit screen updates the same server car instead of adding one, so the
		// user still has exactly one car, now with EN5678.
		assertEquals(1, server.wzcars.values().stream().filter(c -> c.get("upk").getAsInt() == me).count());
		assertEquals("EN5678", server.wzcars.values().stream().filter(c -> c.get("upk").getAsInt() == me)
				.findFirst().get().get("engine").getAsString());
	}

	@Test
	public void theQueryCitiesAreKeptOnTheDeviceOnceFetched() {
		CityforWeizhang first = Robolectric.buildActivity(CityforWeizhang.class).setup().get();
		waitFor("the regions", () -> first.regions.size() == 5);
		// The fetch time is kept under WZCITY_FIRST_TIME, and a second screen shows the kept
		// regions at once, with no wait.
		assertEquals("1730000000000", DataUtils.getDiver(DataUtils.WZCITY_FIRST_TIME));
		// the next time they show at once, and the server has nothing newer
		CityforWeizhang again = Robolectric.buildActivity(CityforWeizhang.class).setup().get();
		assertEquals(5, again.regions.size());
		assertEquals("北京", again.regions.get(0).getName());
		// a reply that can't be read: the kept ones stay
		new WeizhangCityResponseHandler(again).onSuccess("");
		assertEquals(5, again.regions.size());
	}

	@Test
	public void theFieldChecksOfACarForTheQuery() {
		AddweizhangActivity add = Robolectric.buildActivity(AddweizhangActivity.class).setup().get();
		click(add, R.id.add_submit);
		// The checks run in order: the missing city first, then the plate, where the
		// five-character A1234 is refused.
		assertEquals(add.getString(R.string.ins_title_nocity), tip());
		add.cityText.setText("北京");
		add.prefixText.setText("京");
		type(add, R.id.add_plate, "A1234");
		click(add, R.id.add_submit);
		assertEquals(add.getString(R.string.ins_tips_plate_err), tip());
		assertFalse(add.isFinishing());

		// a plate already in the list cannot be added again
		UserCar other = new UserCar();
		other.setPrefix("京");
		other.setLicence("A12345");
		// OverAllVariable.wzclist is the list a typed plate is checked against. A plate already in
		// it shows the tip as it is typed, and submitting still keeps the screen open.
		com.daltabex.common.OverAllVariable.wzclist = new ArrayList<UserCar>();
		com.daltabex.common.OverAllVariable.wzclist.add(other);
		type(add, R.id.add_plate, "A12345");
		assertEquals(add.getString(R.string.ins_tips_plate_same), tip());
		click(add, R.id.add_submit);
		assertFalse(add.isFinishing());
	}

	@Test
	public void queryACarCityByCityRefreshAndEditIt() {
		String mobile = AppRunner.newUser();
		int me = AppRunner.pk(mobile);
		// One car is checked in three cities with an empty frame number. Tianjin's query reports
		// the frame error, while the other two supply the totals below.
		savedCar(me, "京", "A12345", "", "北京,上海,天津");
		AppRunner.login(mobile);
		ViolationActivity cars = violations();
		ListView list = (ListView) cars.findViewById(R.id.weizhang_list);
		// The count of 2 is the car's row plus the add row.
		waitFor("the car", () -> list.getCount() == 2);
		AppRunner.idleFor(100);
		list.performItemClick(list.getChildAt(0), 0, 0);
		SeeWeizhangActivity result = next(SeeWeizhangActivity.class);
		waitFor("the three cities", () -> result.illegals.size() == 3 && !result.pd.isShowing());
		AppRunner.idleFor(100);
		// Spaces are stripped so that only the label and the number are compared.
		assertEquals("数量2", text(result, R.id.num).replace(" ", ""));
		assertEquals("扣分6", text(result, R.id.koufen).replace(" ", ""));
		assertEquals("罚款400", text(result, R.id.fakuan).replace(" ", ""));
		assertEquals("天津车架号不正确", text(result, R.id.error_mes).trim());
		assertTrue(texts(result.listView).contains("东长安街与王府井大街路口"));

		// A pull runs every city's query again, and cityIndex back at −1 marks the end.
		AppRunner.pull(result.listView);
		waitFor("the query again", () -> result.illegals.size() == 3 && result.cityIndex == -1);
		assertEquals("天津车架号不正确", text(result, R.id.error_mes).trim());

		// the frame number Tianjin asks for
		click(result, R.id.error_re);
		ShadowActivity.IntentForResult edit = nextForResult(result);
		AddweizhangActivity add = Robolectric.buildActivity(AddweizhangActivity.class, edit.intent).setup().get();
		assertEquals("北京      上海      天津", text(add, R.id.add_city));
		type(add, R.id.add_frame, "LFV123");
		click(add, R.id.add_submit);
		waitFor("the save", add::isFinishing);
		JsonObject car = server.wzcars.values().stream().filter(c -> c.get("upk").getAsInt() == me).findFirst().get();
		assertEquals("LFV123", car.get("cframe").getAsString());
		assertEquals("北京,上海,天津", car.get("city").getAsString());
		returnResult(result, edit, add);
		waitFor("the query with the frame number", () -> result.cityIndex == -1 && !result.pd.isShowing());
		assertEquals(0, result.errorCount);
		assertEquals("数量2", text(result, R.id.num).replace(" ", ""));
		// the last city's query fails: it counts as an error and the result shows
		result.cityIndex = result.cities.length - 1;
		new CityViolationHandler(result, result.userCar).onFailure(new java.io.IOException("timeout"), null);
		assertEquals(-1, result.cityIndex);
		assertEquals(1, result.errorCount);
	}

	@Test
	public void theAccidentHelperChats() {
		String mobile = AppRunner.newUser();
		AppRunner.login(mobile);
		ViolationActivity cars = violations();
		click(cars, R.id.page_title_rightimg);
		AccidentActivity chat = next(AccidentActivity.class);
		ListView list = (ListView) chat.findViewById(R.id.refresh_list_view);
		waitFor("the greeting", () -> texts(list).contains("我是事故助手"));

		// a text; the helper answers with the kinds of accident
		type(chat, R.id.edit, "撞车了");
		click(chat, R.id.send);
		waitFor("the choice", () -> String.valueOf(chat.messages.get(chat.messages.size() - 1).getContent())
				.contains("两车事故"));
		AppRunner.idleFor(100);
		assertTrue(texts(list).contains("撞车了"));
		// Each option is tagged with its key and label joined by a comma.
		View option = list.findViewWithTag("double,两车事故");
		option.performClick();
		waitFor("the guide's link", () -> texts(list).contains("两车事故的处理流程："));
		// the link opens the guide
		AppRunner.idleFor(100);
		// The guide link is the first TextView in the last row's duixiang box; calling its
		// ClickableSpan directly stands for a tap on the link.
		android.widget.TextView link = (android.widget.TextView) ((android.view.ViewGroup) list.getChildAt(
				list.getChildCount() - 1).findViewById(R.id.duixiang)).getChildAt(0);
		android.text.style.ClickableSpan[] spans = ((android.text.Spanned) link.getText()).getSpans(0,
				link.getText().length(), android.text.style.ClickableSpan.class);
		spans[0].onClick(link);
		assertEquals("http://www.demo.example/carbook/accident?k=double",
				next(WebActivity.class).getIntent().getStringExtra("url"));

		// a picture
		type(chat, R.id.edit, "警示牌怎么放");
		click(chat, R.id.send);
		// This question is answered with a picture tagged by its path, and clicking it opens the
		// image pager.
		waitFor("the picture", () -> list.findViewWithTag("images/d2501.png") != null);
		list.findViewWithTag("images/d2501.png").performClick();
		next(ImagePagerActivity.class);
	}

	@Test
	public void theAccidentHelpersOlderMessagesAndTheKeyboard() {
		String mobile = AppRunner.newUser();
		String me = String.valueOf(AppRunner.pk(mobile));
		// An older message, with d 1000, is seeded; it must stay hidden until the list is pulled
		// down.
		AppRunner.post("accident", "u", me, "t", "1", "c", "昨天的问题", "d", "1000");
		AppRunner.login(mobile);
		ViolationActivity cars = violations();
		click(cars, R.id.page_title_rightimg);
		AccidentActivity chat = next(AccidentActivity.class);
		ListView list = (ListView) chat.findViewById(R.id.refresh_list_view);
		waitFor("the greeting", () -> texts(list).contains("我是事故助手"));
		AppRunner.idleFor(100);
		assertFalse(texts(list).contains("昨天的问题"));

		// pulling the list down brings the older messages
		long now = android.os.SystemClock.uptimeMillis();
		int[] actions = { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
				android.view.MotionEvent.ACTION_MOVE };
		for (int i = 0; i < 3; i++) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, actions[i], 100, 100 + 100 * i, 0));
		}
		waitFor("the older messages", () -> chat.messages.size() == 3);
		// The older message is placed first in messages.
		assertEquals("昨天的问题", String.valueOf(chat.messages.get(0).getContent()));

		// the input bar brings the keyboard, the back arrow hides it and leaves
		org.robolectric.shadows.ShadowInputMethodManager keyboard = shadowOf((android.view.inputmethod.InputMethodManager)
				chat.getSystemService(android.content.Context.INPUT_METHOD_SERVICE));
		// Tapping the input bar shows the soft keyboard; the back arrow hides it and then finishes
		// the screen.
		click(chat, R.id.ll);
		assertTrue(keyboard.isSoftInputVisible());
		click(chat, R.id.page_title_back);
		assertFalse(keyboard.isSoftInputVisible());
		assertTrue(chat.isFinishing());
	}

	/**
	 * Returns the first spellItems index whose name matches, or fails the test with the name if
	 * none does.
	 */
	static int position(CityforWeizhang cities, String name) {
		for (int i = 0; i < cities.spellItems.size(); i++) {
			if (name.equals(cities.spellItems.get(i).getName())) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	static void clickItem(ListView list, int position) {
		// Selecting first scrolls the row into view. The child index then subtracts the first
		// visible position: for example, position 12 with first visible 9 is child 3.
		list.setSelection(position);
		AppRunner.idleFor(100);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}
}
