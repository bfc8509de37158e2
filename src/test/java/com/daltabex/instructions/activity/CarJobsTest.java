/*
 * Drives the car tab and the car manual end to end under Robolectric. Each test builds the screens
 * a person would open, fires clicks, touches and list selections, and hands results between
 * activities with AppRunner's nextForResult and returnResult, because Robolectric records started
 * activities instead of running them. Data comes from the local server reached through AppRunner,
 * from posts made as another phone, and from cars stored with DataCarUtils before the home screen
 * is built. Server replies arrive asynchronously, so the tests wait with waitFor, which turns the
 * main looper until a condition holds. Short idleFor calls let lists lay out their rows before
 * getChildAt is used.
 */
package com.daltabex.instructions.activity;

import static com.daltabex.instructions.AppRunner.click;
import static com.daltabex.instructions.AppRunner.next;
import static com.daltabex.instructions.AppRunner.nextForResult;
import static com.daltabex.instructions.AppRunner.returnResult;
import static com.daltabex.instructions.AppRunner.text;
import static com.daltabex.instructions.AppRunner.texts;
import static com.daltabex.instructions.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daltabex.common.util.DataCarUtils;
import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.AppRunner;
import com.daltabex.instructions.activity.fragment.TIconCarFragment;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsDesc;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.Store;

/**
 * The car tab's and the car manual's jobs, each from its start as a person does it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {
	/**
	 * Reading the field starts the server once for the whole run. The tests later inspect its
	 * recorded praises, favourites and replies.
	 */
	private final Store server = AppRunner.server();

	static CarType car(String json) {
		return new Gson().fromJson(json, CarType.class);
	}

	/**
	 * These are two car types in the JSON shape the app stores. The series pk 301 also names the
	 * folder that the 3D data is unpacked into later.
	 */
	static final String SAGITAR = "{\"pk\":3011,\"name\":\"2015款 1.4TSI 自动豪华型\",\"year\":2015,"
			+ "\"series\":{\"pk\":301,\"name\":\"速腾\",\"brandPk\":3,\"brandName\":\"大众\",\"brandIcon\":\"/dazhong.png\"}}";
	static final String A4L = "{\"pk\":1011,\"name\":\"2015款 35 TFSI 自动舒适型\",\"year\":2015,"
			+ "\"series\":{\"pk\":101,\"name\":\"A4L\",\"brandPk\":1,\"brandName\":\"奥迪\",\"brandIcon\":\"/aodi.png\"}}";

	/**
	 * pic_pager exists only once the car tab has been built, which can take looper turns after
	 * setup returns.
	 */
	static HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor("the car tab", () -> home.findViewById(R.id.pic_pager) != null);
		return home;
	}

	@Test
	public void myCarsAreCardsThatSwipeWithTheStripAndIndicator() {
		// Cars stored before the home screen is built appear as cards. The pager has one page more
		// than the cars, the card that adds a car: 2 + 1 = 3.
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
		// Turning the pager scrolls the card strip along with it, so the strip's scroll position
		// moves off 0.
		assertTrue(strip.getScrollX() > 0);
		pager.setCurrentItem(2);
		AppRunner.play(home, 600);
		// the orange indicator sits on the third card's dot
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.indicator);
		// The indicator's position is its left plus its translation, and it must match the third
		// dot's left offset by the dots row's own left.
		assertEquals(dots.getLeft() + dots.getChildAt(2).getLeft(), (int) (indicator.getLeft() + indicator.getTranslationX()));

		// once this home is gone, the next one's card pictures still draw
		org.robolectric.android.controller.ActivityController<HomeActivity> gone = Robolectric
				.buildActivity(HomeActivity.class).setup();
		AppRunner.idleFor(100);
		// Destroying one home screen must not recycle bitmaps that the next home screen draws,
		// which the isRecycled check below proves.
		gone.pause().stop().destroy();
		ViewGroup cards = (ViewGroup) home().findViewById(R.id.top_ll);
		android.widget.ImageView card = (android.widget.ImageView) cards.getChildAt(cards.getChildCount() - 1)
				.findViewById(R.id.imageView);
		assertFalse(((android.graphics.drawable.BitmapDrawable) card.getDrawable()).getBitmap().isRecycled());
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
		// The restriction page loads its URL with c=1 for the starting city; only the start of the
		// URL is checked.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/carbook/xiaxing?c=1&t="));

		// another city
		click(page, R.id.page_title_button);
		ShadowActivity.IntentForResult pick = nextForResult(page);
		// The city list is started for a result, so the test builds it from the recorded intent
		// and later passes its result back by hand.
		CityActivity cities = Robolectric.buildActivity(CityActivity.class, pick.intent).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.weizhang_list);
		waitFor("the cities", () -> list.getCount() == 3);
		AppRunner.idleFor(100);
		// Choosing the third city stores its id 4 under XIANXING_CITYID and updates both the page
		// title and the home screen. The reloaded URL then carries c=4.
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
		// The card's car button opens the brand list for a result.
		ShadowActivity.IntentForResult choose = nextForResult(home);
		CarChoiseActivity brands = Robolectric.buildActivity(CarChoiseActivity.class, choose.intent).setup().get();
		ListView list = (ListView) brands.findViewById(R.id.spell_tree_list);
		AppRunner.idleFor(100);
		// the letter side bar (an empty first place, then A B D F): D
		View bar = brands.findViewById(R.id.ins_sidrbar);
		// The touch at 3.5/5 of the bar's height falls in the fourth of five equal slots (empty,
		// A, B, D, F), which is D.
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5,
				bar.getHeight() * 3.5f / 5, 0));
		AppRunner.idleFor(100);
		int dazhong = -1;
		// This finds the brand's position among the adapter's items. The letter touch has already
		// scrolled the list to that brand.
		for (int i = 0; i < brands.spellItems.size(); i++) {
			if ("大众".equals(brands.spellItems.get(i).getName())) {
				dazhong = i;
			}
		}
		assertEquals("D", text(brands, R.id.spell_dialog));
		assertEquals(View.VISIBLE, brands.findViewById(R.id.spell_dialog).getVisibility());
		// a bar of one letter draws too
		((com.daltabex.instructions.component.SpellingSideBar) bar).setFirstCases(new String[] { "D" });
		AppRunner.draw(brands);
		// getChildAt counts only the rows on screen, so the row index is the adapter position
		// minus the first visible position.
		list.performItemClick(list.getChildAt(dazhong - list.getFirstVisiblePosition()), dazhong, dazhong);
		ListView tree = (ListView) brands.carListWindow.getContentView();
		// The makers and series arrive from the server in a popup list: 2 makers and 3 series make
		// 5 rows.
		waitFor("the makers and series", () -> tree.getCount() == 5);
		AppRunner.idleFor(100);
		assertTrue(texts(tree), texts(tree).contains("一汽-大众 | 速腾 | 迈腾 | 上汽大众 | 帕萨特"));
		tree.getChildAt(1).performClick();
		// Tapping the first series (row 1) opens its types beneath it, so the list grows from 5 to
		// 7 rows. Choosing row 2, its first type, finishes the screen.
		waitFor("the types", () -> tree.getCount() == 7);
		AppRunner.idleFor(100);
		tree.getChildAt(2).performClick();
		assertTrue(brands.isFinishing());
		returnResult(home, choose, brands);
		AppRunner.idleFor(100);
		// The chosen type is saved at position 0 of the garage, which was empty before.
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
		// Two cars plus the footer that adds a car make 3 rows.
		assertEquals(3, list.getCount());

		// the footer adds a car
		list.getChildAt(2).performClick();
		assertEquals(CarChoiseActivity.class.getName(), nextForResult(garage).intent.getComponent().getClassName());
		// Opening the add screen sets the car fragment's static needRefresh flag.
		assertTrue(TIconCarFragment.needRefresh);

		// slide the first car away, then choose the remaining one
		AppRunner.slideAndDelete(list, list.getChildAt(0));
		AppRunner.idleFor(100);
		// The first car is removed from storage, leaving only the A4L.
		assertEquals(1, DataCarUtils.getCarType().size());
		assertEquals("A4L", DataCarUtils.getCarType().get(0).getSeries().getName());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Choosing a car finishes the garage, and once its result is passed back the home cards
		// show only the remaining car.
		assertTrue(garage.isFinishing());
		returnResult(home, open, garage);
		AppRunner.idleFor(100);
		String shown = texts(home.findViewById(R.id.top_ll));
		assertTrue(shown, shown.contains("A4L") && !shown.contains("速腾"));
	}

	/** The car tab opens the manual of the car on the card it shows */
	static InsCateCommonActivity manualOf(String car) {
		// manualOf stores one car, then opens the manual from the card's car button. It returns
		// only after the manual has loaded 6 categories from the server.
		DataCarUtils.setCarType(car(car));
		HomeActivity home = home();
		AppRunner.idleFor(100);
		((ViewPager) home.findViewById(R.id.pic_pager)).findViewById(R.id.car).performClick();
		InsCateCommonActivity manual = Robolectric
				.buildActivity(InsCateCommonActivity.class, nextForResult(home).intent).setup().get();
		waitFor("the categories", () -> manual.cates.size() == 6);
		AppRunner.idleFor(100);
		return manual;
	}

	@Test
	public void theManualsCategoriesForMyCarOrTheGeneralOnesUntilACarIsChosen() {
		InsCateCommonActivity manual = manualOf(SAGITAR);
		// With a car chosen, the first selected category is the series' introduction, named after
		// the series.
		assertEquals("速腾简介", InsCateCommonActivity.selectedCate.getName());
		assertEquals("速腾", text(manual, R.id.cate_car_series));
		assertEquals(manual.getString(R.string.ins_label_public, "速腾全系"), text(manual, R.id.cate_car_type));
		assertTrue(texts(manual.findViewById(R.id.cate_grid_view)).contains("驾驶操作 | 应急指南 | 指示灯"));
		assertEquals(View.VISIBLE, manual.findViewById(R.id.page_title_rightimg).getVisibility());
		// A volume key goes through onKeyDown without finishing the screen.
		manual.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(manual.isFinishing());

		// with no car, the general manual; its car header chooses one
		InsCateCommonActivity general = Robolectric.buildActivity(InsCateCommonActivity.class).setup().get();
		waitFor("the general categories", () -> general.cates.size() == 6);
		// selectedCate is static, so it now holds the general screen's first category instead of
		// the car's.
		assertEquals("车辆概况", InsCateCommonActivity.selectedCate.getName());
		assertEquals(general.getString(R.string.ins_label_car_name), text(general, R.id.cate_car_series));
		click(general, R.id.cate_car_icon);
		ShadowActivity.IntentForResult choose = nextForResult(general);
		CarChoiseActivity brands = Robolectric.buildActivity(CarChoiseActivity.class, choose.intent).setup().get();
		// gotoCarType picks the type directly, without walking the brand lists. The car joins the
		// garage at position 1, after the car that manualOf stored.
		brands.gotoCarType(car(A4L));
		returnResult(general, choose, brands);
		waitFor("the car's categories", () -> "A4L简介".equals(InsCateCommonActivity.selectedCate.getName()));
		assertEquals("A4L", text(general, R.id.cate_car_series));
		assertEquals("A4L", DataCarUtils.getCarType().get(1).getSeries().getName());
	}

	/**
	 * peekNextStartedActivity looks at the intent without taking it, so next() can still take the
	 * same intent after the wait.
	 */
	static boolean started(Class<?> screen) {
		android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		return next != null && next.getComponent().getClassName().equals(screen.getName());
	}

	@Test
	public void aCategorysTypesAreTabsWithTheirEntriesInAListOrTiles() {
		InsCateCommonActivity manual = manualOf(SAGITAR);
		android.widget.GridView grid = (android.widget.GridView) manual.findViewById(R.id.cate_grid_view);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// The types screen is started asynchronously, so the test waits until its intent is
		// recorded.
		waitFor("the types", () -> started(InsTypeActivity.class));
		InsTypeActivity types = next(InsTypeActivity.class);
		AppRunner.idleFor(100);
		assertEquals("驾驶操作", text(types, R.id.page_title_text));
		android.view.ViewGroup tabs = (android.view.ViewGroup) types.findViewById(R.id.itype_container);
		assertTrue(texts(tabs).startsWith("启动与熄火 | 灯光"));
		assertEquals("一键启动 | 自动启停", texts(types.fragments[0].getView()));
		// turned, the screen is made again and its tab still lists its entries
		InsTypeActivity turned = Robolectric.buildActivity(InsTypeActivity.class, types.getIntent()).setup().recreate().get();
		AppRunner.idleFor(100);
		assertTrue(texts(turned.findViewById(R.id.imain_pager)).startsWith("一键启动 | 自动启停"));
		((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
		AppRunner.idleFor(100);
		ListView entries = (ListView) types.fragments[1].getView().findViewById(R.id.main_list_view);
		assertEquals("灯光开关", texts(entries));
		entries.performItemClick(entries.getChildAt(0), 0, 0);
		InsDescActivity entry = next(InsDescActivity.class);
		// Entry 1203 belongs to category 12, that is 1203 / 100, the same rule the entry helper
		// below uses.
		assertEquals(Integer.valueOf(1203), entry.desc.getPk());
		assertEquals(Integer.valueOf(12), entry.cate.getPk());

		// the warning lights are tiles
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		waitFor("the tiles", () -> started(InsTypeActivity.class));
		InsTypeActivity lights = next(InsTypeActivity.class);
		AppRunner.idleFor(100);
		// The warning-light category shows its entries as grid tiles instead of a list, and 1402
		// again belongs to category 14.
		android.widget.GridView tiles = (android.widget.GridView) lights.fragments[0].getView()
				.findViewById(R.id.desc_grid_view);
		assertEquals("机油压力警告灯 | 发动机故障灯", texts(tiles));
		tiles.performItemClick(tiles.getChildAt(1), 1, 1);
		InsDescActivity light = next(InsDescActivity.class);
		assertEquals(Integer.valueOf(1402), light.desc.getPk());
		assertEquals(Integer.valueOf(14), light.cate.getPk());

		// the overview has one type, no tabs, and the car's introduction first
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		waitFor("the overview", () -> started(InsTypeActivity.class));
		InsTypeActivity overview = next(InsTypeActivity.class);
		AppRunner.idleFor(100);
		// With only one type, the tab strip's first child is GONE.
		assertEquals(View.GONE, ((android.view.ViewGroup) overview.findViewById(R.id.itype_container)).getChildAt(0)
				.getVisibility());
		assertEquals("速腾简介 | 仪表盘", texts(overview.fragments[0].getView()));
	}

	/**
	 * Opens an entry directly with an intent carrying its category and entry. It waits until the
	 * comment count, the web view and the web view's loaded URL are all present.
	 */
	static InsDescActivity entry(int pk, String name) {
		android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
				InsDescActivity.class);
		// the seed numbers an entry after its category
		intent.putExtra("cate", new InsCate(pk / 100, "", 0));
		InsDesc desc = new InsDesc();
		desc.setPk(pk);
		desc.setName(name);
		intent.putExtra("desc", desc);
		InsDescActivity entry = Robolectric.buildActivity(InsDescActivity.class, intent).setup().get();
		waitFor("the entry", () -> entry.card.getTotal() != null && entry.webView != null
				&& shadowOf(entry.webView).getLastLoadedUrl() != null);
		return entry;
	}

	@Test
	public void readAnEntryAndItsCommentsPageByPage() throws Exception {
		// Twelve comments are posted as user 2 on entry 1202, as object type 4.
		for (int i = 1; i <= 12; i++) {
			AppRunner.post("commit", "u", "2", "k", "TALK", "t", "4", "o", "1202", "c", "评论" + i);
		}
		InsDescActivity entry = entry(1202, "自动启停");
		assertEquals("自动启停", text(entry, R.id.page_title_text));
		assertTrue(shadowOf(entry.webView).getLastLoadedUrl().endsWith("/detail.html"));
		String hd = new String(java.nio.file.Files.readAllBytes(
				new java.io.File(InsDescActivity.FILE_PATH, "hd.js").toPath()), "UTF-8");
		// The entry's text is written into hd.js on a single line, with no newline.
		assertTrue(hd, hd.contains("等红灯时发动机自动熄火") && !hd.contains("\n"));
		// There are 11 items: one item that is not a comment, then the first 10 comments, as
		// items.get(1) being a comment shows later.
		assertEquals(11, entry.items.size());
		AppRunner.idleFor(100);
		assertTrue(texts(entry.listView), texts(entry.listView).contains("评论  12"));

		// Selecting a row near the end loads the next page: 11 plus the 2 remaining comments makes
		// 13.
		entry.listView.setSelection(entry.listView.getCount() - 2);
		waitFor("the next page", () -> entry.items.size() == 13);

		AppRunner.post("commit", "u", "2", "k", "TALK", "t", "4", "o", "1202", "c", "新评论");
		entry.listView.setSelection(0);
		AppRunner.idleFor(100);
		AppRunner.pull(entry.listView);
		// Pulling down from the top reloads the first page, so the list is back to 11 items with
		// the newest comment at index 1.
		waitFor("the refresh", () -> entry.items.size() == 11
				&& "新评论".equals(((ForumReplyView) entry.items.get(1)).getText()));
	}

	@Test
	public void praiseFavouriteCommentReplyPraiseACommentSeeItsPicturesAndShare() {
		String mobile = AppRunner.newUser();
		int me = AppRunner.pk(mobile);
		// A comment with two pictures, whose paths are comma separated in i.
		AppRunner.post("commit", "u", "2", "k", "TALK", "t", "4", "o", "2501", "c", "看图", "i",
				"/forum/p301.png,/forum/p302.png");
		AppRunner.login(mobile);
		InsDescActivity entry = entry(2501, "更换备胎");

		click(entry, R.id.talk_zan_img);
		click(entry, R.id.talk_favorite_img);
		// The server keys praises and favourites as user:type:object, with type 4 for entries and
		// type 6 for comments.
		waitFor("the praise and the favourite", () -> server.praises.containsKey(me + ":4:2501")
				&& server.favourites.containsKey(me + ":4:2501"));
		waitFor("the favourite's tip", () -> AppRunner.tip() != null);
		assertEquals(entry.getString(R.string.ins_setting_isfavor), AppRunner.tip());

		// a comment
		click(entry, R.id.talk_send_img);
		ShadowActivity.IntentForResult write = nextForResult(entry);
		CommitActivity commit = Robolectric.buildActivity(CommitActivity.class, write.intent).setup().get();
		AppRunner.type(commit, R.id.commit_content, "很有用");
		click(commit, R.id.page_title_button);
		waitFor("the comment", commit::isFinishing);
		returnResult(entry, write, commit);
		// After the new comment the list reloads: the leading item, the new comment and the
		// earlier picture comment make 3.
		waitFor("the comments again", () -> entry.items.size() == 3);
		assertEquals("很有用", ((ForumReplyView) entry.items.get(1)).getText());
		AppRunner.idleFor(100);

		// a reply to the other comment, and a praise of it
		ForumReplyView other = (ForumReplyView) entry.items.get(2);
		// List position 3 maps to items index 2, one place later, and its row is found by
		// subtracting the first visible position.
		View row = entry.listView.getChildAt(3 - entry.listView.getFirstVisiblePosition());
		entry.listView.performItemClick(row, 3, 3);
		ShadowActivity.IntentForResult reply = nextForResult(entry);
		assertEquals("TALK_REPLAY", reply.intent.getStringExtra("type"));
		CommitActivity answer = Robolectric.buildActivity(CommitActivity.class, reply.intent).setup().get();
		AppRunner.type(answer, R.id.commit_content, "谢谢");
		click(answer, R.id.page_title_button);
		waitFor("the reply", answer::isFinishing);
		com.google.gson.JsonObject sent = server.replies.get(server.replies.size() - 1);
		assertEquals("谢谢", sent.get("text").getAsString());
		// The reply carries tpk 2, the user who posted the other comment.
		assertEquals(2, sent.get("tpk").getAsInt());

		row.findViewById(R.id.talk_zan_mes).performClick();
		waitFor("the comment's praise", () -> server.praises.containsKey(me + ":6:" + other.getPk()));

		// its pictures
		row.findViewById(R.id.img_typetwotwo).performClick();
		ImagePagerActivity pictures = next(ImagePagerActivity.class);
		assertEquals(2, ((ViewPager) pictures.findViewById(R.id.pager)).getAdapter().getCount());

		// share
		click(entry, R.id.page_title_button);
		android.content.Intent chooser = shadowOf(entry).getNextStartedActivity();
		android.content.Intent share = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		// The share text is wrapped in a chooser and ends with the share path for entry 2501.
		assertTrue(share.getStringExtra(android.content.Intent.EXTRA_TEXT).endsWith("/share/di/d2501"));
	}

	@Test
	public void searchTheManual() {
		// Search runs against the current car set here through DataUtils.
		DataUtils.setCarType(car(SAGITAR));
		HomeActivity home = home();
		click(home, R.id.page_search_button);
		SearchActivity search = next(SearchActivity.class);
		android.widget.EditText field = (android.widget.EditText) search.findViewById(R.id.txt_search);
		// With an empty field, searching only shows a tip.
		field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertEquals(search.getString(R.string.ins_tips_keycode_empty), AppRunner.tip());
		field.setText("机油");
		field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		ListView list = (ListView) search.findViewById(R.id.main_list_view);
		waitFor("the results", () -> list.getCount() == 1);
		AppRunner.idleFor(100);
		assertTrue(texts(list).contains("机油压力警告灯"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		InsDescActivity entry = next(InsDescActivity.class);
		assertEquals(Integer.valueOf(1401), entry.desc.getPk());
		assertEquals(Integer.valueOf(1), (Integer) entry.cate.getFlag());
	}

	@Test
	public void theCarIn3DItsHotspotsAndAPictureWithNumberedPoints() {
		// The full start runs first and sets up the app's file paths, under which the 3D zip is
		// unpacked.
		com.daltabex.instructions.AppStart.start();
		InsCateCommonActivity manual = manualOf(SAGITAR);
		click(manual, R.id.page_title_rightimg);
		InsCate3DActivity pano = next(InsCate3DActivity.class);
		android.view.ViewGroup hotspots = (android.view.ViewGroup) pano.findViewById(R.id.img_re_jin);
		waitFor("the 3D pictures", () -> hotspots.getChildCount() > 0);
		// The series pk 301 names the folder that the 3D data is unpacked into.
		assertTrue(new java.io.File(com.daltabex.common.Constants.ZIP_FILE_PATH + "/301/pano.json").exists());
		assertTrue(texts(hotspots).startsWith("灯光开关 | 灯光开关"));

		// drag to the picture on the left: its hotspots come after the hand is lifted
		View picture = pano.findViewById(R.id.img);
		float[] xs = { 100, 160, 160 };
		int[] actions = { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
				android.view.MotionEvent.ACTION_UP };
		// A 60-pixel drag to the right, from 100 to 160, turns to the picture on the left. The
		// hotspots clear at once and return for the new picture.
		for (int i = 0; i < 3; i++) {
			pano.onTouch(picture, android.view.MotionEvent.obtain(0, 0, actions[i], xs[i], 100, 0));
		}
		assertEquals(0, hotspots.getChildCount());
		waitFor("the left picture's hotspots", () -> hotspots.getChildCount() == 2);
		assertTrue(texts(hotspots).contains("中控台 | 中控台 | 一键启动"));

		// a point of type 1 opens its own picture with numbered points
		View point = hotspots.getChildAt(0).findViewById(R.id.oncli);
		// A tap is sent as a down and then an up on the point's view, passed straight to the
		// activity's touch handler.
		pano.onTouch(point, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		pano.onTouch(point, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		InsCateOneActivity one = next(InsCateOneActivity.class);
		assertEquals("中控台", text(one, R.id.page_title_text));
		android.view.ViewGroup points = (android.view.ViewGroup) one.findViewById(R.id.scadd);
		waitFor("the numbered points", () -> points.getChildCount() == 2);
		assertEquals("1： | 灯光开关 | 2： | 多媒体", texts(points));
		// An empty success reply is fed to the handler, and the points already shown must still
		// open their entries.
		new OnePanoResponseHandler(one).onSuccess("");
		points.getChildAt(0).performClick();
		assertEquals(Integer.valueOf(1203), next(InsDescActivity.class).desc.getPk());

		// a quick category
		click(pano, R.id.ins_emergency);
		waitFor("the emergency guide", () -> started(InsTypeActivity.class));
		assertEquals("应急指南", text(next(InsTypeActivity.class), R.id.page_title_text));
	}

	@Test
	public void theHelpLinePhonesAndTheCallDialog() {
		HomeActivity home = home();
		((android.widget.RadioGroup) home.findViewById(R.id.main_tab_group)).check(
				((android.widget.RadioGroup) home.findViewById(R.id.main_tab_group)).getChildAt(2).getId());
		AppRunner.idleFor(100);
		click(home, R.id.menu_help_phone);
		HelpPhoneActivity phones = next(HelpPhoneActivity.class);
		ListView list = (ListView) phones.findViewById(R.id.main_list_view);
		// Four help-line numbers come from the server.
		waitFor("the phones", () -> list.getCount() == 4);
		AppRunner.idleFor(100);
		assertTrue(texts(list).contains("道路救援 | 400-800-1234"));
		list.performItemClick(list.getChildAt(2), 2, 2);
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals(phones.getString(R.string.ins_label_phoneto, "400-800-1234"),
				shadowOf(dialog).getMessage().toString());
		// Confirming the dialog starts ACTION_CALL with the dashes taken out of the number:
		// 400-800-1234 becomes tel:4008001234.
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.idleFor(100);
		android.content.Intent call = shadowOf(phones).getNextStartedActivity();
		assertEquals(android.content.Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());
	}

	@Test
	public void theSmsTextCarriesTodaysRestriction() {
		HomeActivity home = home();
		waitFor("today's numbers", () -> "北京".equals(text(home, R.id.xx_city)));
		click(home, R.id.car_sms);
		android.content.Intent sms = shadowOf(home).getNextStartedActivity();
		// The SMS has no recipient, and its body carries the city and today's restriction as shown
		// on the home screen.
		assertEquals("smsto:", sms.getDataString());
		assertEquals("北京今日限行尾号：不限行", sms.getStringExtra("sms_body"));
	}
}
