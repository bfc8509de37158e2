/*
 * Drives the app's user screens under Robolectric as a person would: it builds each activity,
 * types and clicks through AppRunner, follows the activity each step starts, and then checks both
 * what the screen shows and what reached the Store returned by AppRunner.server(). Replies arrive
 * asynchronously, so each check on them waits on a condition with waitFor. Most tests create a
 * fresh account with AppRunner.newUser() and seed posts, replies or favourites with AppRunner.post
 * before opening a screen, so the screen loads what was seeded. login(), homeOnUserTab() and row()
 * are steps shared by several tests.
 */
package com.daltabex.instructions.activity;

import static com.daltabex.instructions.AppRunner.click;
import static com.daltabex.instructions.AppRunner.next;
import static com.daltabex.instructions.AppRunner.text;
import static com.daltabex.instructions.AppRunner.texts;
import static com.daltabex.instructions.AppRunner.tip;
import static com.daltabex.instructions.AppRunner.type;
import static com.daltabex.instructions.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.view.View;
import android.widget.RadioGroup;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.AppRunner;
import com.daltabex.instructions.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.Store;

/**
 * The user's jobs, each from its start as a person does it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
	/**
	 * The Store is read directly, so a test can check what the app sent (registered devices,
	 * issued SMS codes, users, posts, replies, favourites) without going through the UI.
	 */
	private final Store server = AppRunner.server();

	/** Logs in through the login screen as the seeded user */
	static void login() {
		// Each call builds a new login screen. Waiting on isFinishing is what marks success,
		// because a refused login leaves the screen open, as loginWithMobileAndPasswordAndItsTips
		// shows.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_mobile, "13800000001");
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_button);
		waitFor("login", () -> login.isFinishing());
	}

	@Test
	public void theFirstStartShowsTheGuideAndCopiesTheAssetsThenHomeComesDirectly() throws Exception {
		HomeActivity home = AppStart.start();
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// The asset copy runs in the background, so the test waits for the FIRST_ACCESS state to
		// reach 20 before it checks that a copied file exists.
		waitFor("the assets", () -> DataUtils.getState(DataUtils.FIRST_ACCESS) == 20);
		assertTrue(new File(files, "brand/dazhong.png").isFile());
		assertEquals("yes", DataUtils.getDiver(DataUtils.NAV_FIRST));
		home.finish();
		// a second start copies nothing again
		File detail = new File(files, "detail.html");
		// Stamping detail.html with a known modification time lets the second start prove that
		// nothing was copied, because a rewrite would move lastModified away from 1000.
		assertTrue(detail.setLastModified(1000));

		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Playing the loading screen forward 1200 ms lets it move on to HomeActivity, which next()
		// then picks up.
		AppRunner.play(loading, 1200);
		next(HomeActivity.class);
		Thread.sleep(500); // time for a copy, if one were started
		assertEquals(1000, detail.lastModified());
	}

	@Test
	public void aboutShowsTheGuideWhoseButtonOnlyCloses() {
		login();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(setting, R.id.menu_item_about);
		NavActivity about = next(NavActivity.class);
		((android.support.v4.view.ViewPager) about.findViewById(R.id.pic_pager)).setCurrentItem(2);
		AppRunner.play(about, 300);
		assertEquals("返回", text(about, R.id.bt));
		click(about, R.id.bt);
		assertTrue(about.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void homeTabsSwitchTheHeadTheDeviceRegistersAndTwoBacksLeave() {
		HomeActivity home = AppStart.start();
		// Device registration is asynchronous: PHOTO_ID is set once it completes, and that id must
		// then be a key in the Store's devices map.
		waitFor("the device id", () -> DataUtils.getDiver(DataUtils.PHOTO_ID) != null);
		assertTrue(server.devices.containsKey(DataUtils.getDiver(DataUtils.PHOTO_ID)));
		RadioGroup tabs = (RadioGroup) home.findViewById(R.id.main_tab_group);
		// On the first tab the page head is hidden and the search button shown; checking the user
		// tab swaps both and sets the title.
		assertEquals(View.GONE, home.findViewById(R.id.page_head).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.page_search_button).getVisibility());
		tabs.check(R.id.main_tab_user);
		assertEquals(View.VISIBLE, home.findViewById(R.id.page_head).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.page_search_button).getVisibility());
		assertEquals("我的", text(home, R.id.page_title_text));

		// The first back press only shows the tip and keeps home open; only the second press
		// finishes it.
		home.onBackPressed();
		assertEquals("再按一次退出", tip());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void theUserTabShowsTheUnreadBadge() {
		login();
		// someone else replies to the user's post
		AppRunner.post("commit", "u", "2", "k", "TALK", "t", "3", "o", "504", "c", "大概五百元");
		// The controller is kept so the same activity can be paused and resumed later in the test.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		((RadioGroup) home.findViewById(R.id.main_tab_group)).check(R.id.main_tab_user);
		// user_unread exists only once the user tab's content is in place, so the test waits for
		// it before reading the badge.
		waitFor("the user tab", () -> home.findViewById(R.id.user_unread) != null);
		View badge = home.findViewById(R.id.user_unread);
		waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);

		// the messages are read: the badge goes when home shows again
		AppRunner.post("mymes", "u", "1", "p", "1", "tsp", "0");
		// Only a pause and a resume happen here, so the same badge view must turn GONE from what
		// home does when it shows again.
		controller.pause().resume();
		waitFor("no badge", () -> badge.getVisibility() == View.GONE);
	}

	@Test
	public void loginWithMobileAndPasswordAndItsTips() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The empty form is refused with a tip before any login is sent. By then the device id
		// must already be registered, as the next assertion checks.
		click(login, R.id.login_button);
		waitFor("the tip", () -> "请输入手机号和密码".equals(tip()));
		// the device registers first
		assertTrue(server.devices.containsKey(DataUtils.getDiver(DataUtils.PHOTO_ID)));

		type(login, R.id.login_mobile, "13800000001");
		type(login, R.id.login_password, "wrong");
		click(login, R.id.login_button);
		waitFor("the refusal", () -> "手机号或密码错误".equals(tip()));
		// A refused password must leave no user stored.
		assertNull(DataUtils.getUser());

		// Only the password is retyped; the mobile typed earlier stays in its field.
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_button);
		waitFor("login", () -> login.isFinishing());
		assertEquals("车友小王", DataUtils.getUser().getName());
	}

	@Test
	public void qqWechatAndWeiboSignInIsRefusedAndTheLoginScreenEnds() {
		// Each third-party icon is tried on a new login screen. Each must show the refusal tip,
		// finish at once with no wait, and leave no user stored.
		for (int icon : new int[] { R.id.third_qq_ico, R.id.third_wx_ico, R.id.third_wb_ico }) {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			click(login, icon);
			assertEquals("授权未获通过", tip());
			assertTrue(login.isFinishing());
			assertNull(DataUtils.getUser());
		}
	}

	@Test
	public void registerWithAnSmsCode() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.page_title_button);
		RegistActivity regist = next(RegistActivity.class);
		// The code button checks the mobile before sending anything: an empty field gives one tip
		// and a malformed number another.
		click(regist, R.id.edit_gcode);
		assertEquals("请输入手机号", tip());
		type(regist, R.id.edit_mobile, "2390000");
		click(regist, R.id.edit_gcode);
		assertEquals("手机号格式不正确", tip());
		// This builds an 11-digit number that differs from run to run. currentTimeMillis %
		// 100000000 is below 10^8, and adding 10^8 gives a 9-digit value, so "139" plus it is 12
		// characters and substring keeps the first 11. For example, millis ending 12345678 give
		// 139112345678, which is cut to 13911234567.
		String mobile = "139" + (System.currentTimeMillis() % 100000000 + 100000000L);
		mobile = mobile.substring(0, 11);
		type(regist, R.id.edit_mobile, mobile);
		click(regist, R.id.edit_gcode);
		waitFor("the SMS", () -> "验证码已发送".equals(tip()));
		waitFor("the countdown", () -> text(regist, R.id.edit_gcode).endsWith("秒后重发"));
		// The Store keys SMS codes by a number and the mobile: registration uses 2 here, while the
		// password screens below use 1.
		String code = server.codes.get("2:" + mobile);

		type(regist, R.id.edit_vcode, code);
		// A 5-character password is refused with the length tip, while abcdef, with 6 characters,
		// is accepted.
		type(regist, R.id.edit_password, "12345");
		click(regist, R.id.edit_button);
		waitFor("the password tip", () -> "密码为6到16位".equals(tip()));
		type(regist, R.id.edit_password, "abcdef");
		click(regist, R.id.edit_button);
		waitFor("registration", () -> regist.isFinishing());
		assertTrue(server.userByMobile(mobile) != null);

		// the agreement
		RegistActivity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
		click(again, R.id.xieyi_);
		WebActivity page = next(WebActivity.class);
		assertEquals("用户协议", text(page, R.id.page_title_text));
		assertEquals("http://127.0.0.1/carbook/viewt",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webListView)).getLastLoadedUrl());
	}

	@Test
	public void resetALostPasswordAndChangeItWhenLoggedIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.password_lost);
		PasswordActivity lost = next(PasswordActivity.class);
		assertEquals("找回密码", text(lost, R.id.page_title_text));
		type(lost, R.id.reset_mobile, "13800000002");
		// The reset screen sends its code under the key with 1; the test waits for the Store to
		// hold it and then types it back.
		click(lost, R.id.reset_gcode);
		waitFor("the SMS", () -> server.codes.containsKey("1:13800000002"));
		type(lost, R.id.reset_vcode, server.codes.get("1:13800000002"));
		type(lost, R.id.reset_password, "654321");
		click(lost, R.id.reset_button);
		waitFor("the reset", () -> lost.isFinishing());
		// Posting login directly with the credential string shown, and finding the user's name in
		// the reply, checks the reset on the server rather than through the UI.
		assertTrue(AppRunner.post("login", "mobile", "13800000002", "password", "c3a5d5e3db1f84500ea96e43e1d80fe1")
				.contains("车友小李"));

		// logged in: settings, change password, the mobile is given
		login();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(setting, R.id.menu_item_password);
		PasswordActivity change = next(PasswordActivity.class);
		assertEquals("修改密码", text(change, R.id.page_title_text));
		// Opened from settings while logged in, the screen fills the mobile from the stored user,
		// so a code can be requested without typing.
		assertEquals("13800000001", text(change, R.id.reset_mobile));
		click(change, R.id.reset_gcode);
		waitFor("the SMS", () -> server.codes.containsKey("1:13800000001"));
		// its own countdown, though the first screen's still runs
		waitFor("the countdown", () -> !text(change, R.id.reset_gcode).equals(change.getString(R.string.ins_button_vcode)));
		// Right after starting, the button shows the format string with 59, which proves a fresh
		// count on this screen rather than the first screen's count.
		assertEquals(change.getString(R.string.ins_button_second, 59), text(change, R.id.reset_gcode));
		type(change, R.id.reset_vcode, server.codes.get("1:13800000001"));
		// The password is set to 123456, the one login() types.
		type(change, R.id.reset_password, "123456");
		click(change, R.id.reset_button);
		waitFor("the change", () -> change.isFinishing());
	}

	@Test
	public void theUserCentreChangesTheAvatarNickSexAndCity() throws Exception {
		// A new account keeps the avatar, nick, sex and city edits from touching the seeded users.
		String mobile = AppRunner.newUser();
		AppRunner.login(mobile);
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

		// the avatar from the camera, cropped, uploaded
		click(centre, R.id.user_head);
		// Item 1 of the avatar dialog is the camera, confirmed by the capture action below; item 0
		// is the album, used further down.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult camera = AppRunner.nextForResult(centre);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Intent photo = new Intent();
		// The camera result carries a 120x160 bitmap in the data extra. Receiving it makes the
		// centre start the crop screen for a result.
		photo.putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888));
		shadowOf(centre).receiveResult(camera.intent, Activity.RESULT_OK, photo);
		ShadowActivity.IntentForResult crop = AppRunner.nextForResult(centre);
		// The crop screen is built from the centre's request intent so it gets what the centre
		// sent. Its title button confirms and finishes it, and returnResult hands its result back
		// to the centre.
		CutImgActivity cut = Robolectric.buildActivity(CutImgActivity.class, crop.intent).setup().get();
		click(cut, R.id.page_title_button);
		assertTrue(cut.isFinishing());
		AppRunner.returnResult(centre, crop, cut);
		// The upload is asynchronous. Success shows as the stored user's head starting with
		// upload/head, and that value must match the server's record.
		waitFor("the upload", () -> DataUtils.getUser().getHead().startsWith("upload/head"));
		assertEquals(DataUtils.getUser().getHead(), server.userByMobile(mobile).get("head").getAsString());

		// the avatar from the album: a picture on the phone
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
		FileOutputStream out = new FileOutputStream(picture);
		// A 90x90 PNG written to the cache dir gives the album pick a real file to read. This part
		// only checks that the centre then asks for the crop screen.
		Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		click(centre, R.id.user_head);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult album = AppRunner.nextForResult(centre);
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		shadowOf(centre).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(CutImgActivity.class.getName(), AppRunner.nextForResult(centre).intent.getComponent().getClassName());

		// the nick
		click(centre, R.id.user_nick);
		ShadowActivity.IntentForResult nickScreen = AppRunner.nextForResult(centre);
		UserNickActivity nick = Robolectric.buildActivity(UserNickActivity.class, nickScreen.intent).setup().get();
		type(nick, R.id.user_nick, "老司机");
		click(nick, R.id.page_title_button);
		waitFor("the nick", () -> nick.isFinishing());
		AppRunner.returnResult(centre, nickScreen, nick);
		// The returned nick must show on the centre and be stored as the user's name on the
		// server.
		assertEquals("老司机", text(centre, R.id.nick_text));
		assertEquals("老司机", server.userByMobile(mobile).get("name").getAsString());

		// the sex
		click(centre, R.id.user_sex);
		// Item 1 of the sex dialog shows 女, and the server stores it as 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor("the sex", () -> "女".equals(text(centre, R.id.sex_text)));
		assertEquals(1, server.userByMobile(mobile).get("sex").getAsInt());

		// the home city: Sichuan, then Chengdu
		click(centre, R.id.user_position);
		ShadowActivity.IntentForResult cityScreen = AppRunner.nextForResult(centre);
		CityChoiseActivity cities = Robolectric.buildActivity(CityChoiseActivity.class, cityScreen.intent).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.spell_tree_list);
		// The loop scans every spellItems entry and keeps the last index whose name is 四川.
		int sichuan = -1;
		for (int i = 0; i < list.getCount(); i++) {
			if ("四川".equals(cities.spellItems.get(i).getName())) {
				sichuan = i;
			}
		}
		// Idling lets the list lay out before getChildAt is used. The click expands Sichuan, and
		// the second idle lets its city rows appear.
		AppRunner.idleFor(100);
		list.performItemClick(list.getChildAt(sichuan), sichuan, sichuan);
		AppRunner.idleFor(100);
		// The city row is found by its tag, which is the first child item of Sichuan; clicking it
		// selects that city.
		View chengdu = list.findViewWithTag(cities.spellItems.get(sichuan).getChildren().get(0));
		chengdu.performClick();
		AppRunner.returnResult(centre, cityScreen, cities);
		waitFor("the city", () -> "成都".equals(text(centre, R.id.position_text)));
		// The server keeps the city as the id 4, while the centre shows its name.
		assertEquals("4", server.userByMobile(mobile).get("city").getAsString());
	}

	/** Home, logged in, on the user tab */
	static HomeActivity homeOnUserTab() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((RadioGroup) home.findViewById(R.id.main_tab_group)).check(R.id.main_tab_user);
		// menu_setting exists only once the user tab's content is in place, so callers can click
		// the menu items as soon as this returns.
		waitFor("the user tab", () -> home.findViewById(R.id.menu_setting) != null);
		return home;
	}

	@Test
	public void settingsLogOutAndResetTheRestrictionCity() {
		String mobile = AppRunner.newUser();
		AppRunner.login(mobile);
		// A restriction city id is set before home opens, so the user tab shows 成都 instead of 北京.
		// Logout must clear the id, and the tab then falls back to 北京.
		DataUtils.setDiver(DataUtils.XIANXING_CITYID, "4");
		String device = DataUtils.getDiver(DataUtils.PHOTO_ID);
		HomeActivity home = homeOnUserTab();
		waitFor("today's restriction", () -> text(home, R.id.xx_city).equals("成都"));
		click(home, R.id.menu_setting);
		SettingActivity setting = next(SettingActivity.class);
		click(setting, R.id.logout_button);
		// Logout asks for confirmation first; the positive button carries it out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the logout", () -> setting.isFinishing());
		assertNull(DataUtils.getUser());
		assertNull(DataUtils.getDiver(DataUtils.XIANXING_CITYID));
		assertEquals("北京", text(home, R.id.xx_city));
		// On logout, the device's record in the Store must lose its user field.
		assertFalse(server.devices.get(device).has("user"));
	}

	/** Row i of a list whose row 0 is the refresh header */
	static View row(ListView list, int i) {
		// Child views cover only the visible rows, and adapter position 0 is the header, so data
		// row i is child 1 + i − firstVisible. For example, with the first visible position 3, row
		// 5 is child 3.
		return list.getChildAt(1 + i - list.getFirstVisiblePosition());
	}

	@Test
	public void myPostsPageRefreshAndOpenWithTheirPictures() {
		String mobile = AppRunner.newUser();
		int me = AppRunner.pk(mobile);
		// This seeds twelve posts: 第12帖 has two pictures, 第11帖 has one and the rest have none. A
		// page holds 10, so the list needs two pages.
		for (int i = 1; i <= 12; i++) {
			AppRunner.post("commit", "u", String.valueOf(me), "k", "PLAZA", "c", "第" + i + "帖",
					"i", i == 12 ? "/forum/p301.png,/forum/p302.png" : i == 11 ? "/forum/p301.png" : "");
		}
		AppRunner.login(mobile);
		HomeActivity home = homeOnUserTab();
		click(home, R.id.menu_my_talk);
		MyTalkActivity talks = next(MyTalkActivity.class);
		ListView list = (ListView) talks.findViewById(R.id.refresh_list_view);
		waitFor("the first page", () -> talks.items.size() == 10);
		assertEquals("第12帖", talks.items.get(0).getText());
		// offline the next page is not counted, and the footer stops until a refresh
		android.net.ConnectivityManager manager = (android.net.ConnectivityManager) talks
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = manager.getActiveNetworkInfo();
		org.robolectric.shadows.ShadowConnectivityManager network = shadowOf(manager);
		// With no active network, scrolling to the footer must not count the next page, so page
		// stays at 1 after the network is restored.
		network.setActiveNetworkInfo(null);
		list.setSelection(list.getCount() - 2);
		AppRunner.idleFor(100);
		network.setActiveNetworkInfo(online);
		assertEquals(1, talks.page);
		talks.listView.setSelection(0);
		AppRunner.idleFor(100);
		// A pull refresh lets the footer load again. The header's private state is read by
		// reflection, and the test waits until it leaves STATE_REFRESHING before scrolling down.
		AppRunner.pull(talks.listView);
		waitFor("the refresh", () -> (int) org.robolectric.util.ReflectionHelpers.getField(list, "state")
				!= com.daltabex.widget.Headable.STATE_REFRESHING);
		list.setSelection(list.getCount() - 2);
		waitFor("the next page", () -> talks.items.size() == 12);
		// Posts come newest first, so the last of the twelve is the oldest, 第1帖.
		assertEquals("第1帖", talks.items.get(11).getText());

		// pull to refresh: the first page again
		talks.listView.setSelection(0);
		AppRunner.idleFor(100);
		AppRunner.pull(talks.listView);
		// A refresh replaces the list with the first page, so its size falls back from 12 to 10.
		waitFor("the refresh", () -> talks.items.size() == 10);

		// the newest post, and its first picture full screen
		AppRunner.idleFor(100);
		// row(list, 0) is the newest post. Clicking the row opens its details, and clicking its
		// first picture opens the pager at index 0.
		row(list, 0).performClick();
		TalkDetailsActivity post = next(TalkDetailsActivity.class);
		waitFor("the post", () -> AppRunner.texts(post.getWindow().getDecorView()).contains("第12帖"));
		AppRunner.idleFor(100);
		row(list, 0).findViewById(R.id.img_typetwoone).performClick();
		ImagePagerActivity pictures = next(ImagePagerActivity.class);
		assertEquals(0, ((android.support.v4.view.ViewPager) pictures.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void myMessagesOpenThePostOrTheManualEntryRepliedTo() {
		String mobile = AppRunner.newUser();
		String other = AppRunner.newUser();
		int me = AppRunner.pk(mobile);
		int him = AppRunner.pk(other);
		AppRunner.post("commit", "u", String.valueOf(me), "k", "PLAZA", "c", "我的新车");
		String post = server.cards.get(server.cards.size() - 1).get("pk").getAsString();
		// His comment, of kind TALK with t 3, is aimed at my post through its pk.
		AppRunner.post("commit", "u", String.valueOf(him), "k", "TALK", "t", "3", "o", post, "c", "恭喜");
		// my comment on a manual entry, then his reply to it
		AppRunner.post("commit", "u", String.valueOf(me), "k", "TALK", "t", "4", "o", "1201", "c", "有用");
		// The pk of my comment on entry 1201 is taken from the Store's last reply, so that his
		// TALK_REPLAY can point at it through "r".
		String mine = server.replies.get(server.replies.size() - 1).get("pk").getAsString();
		AppRunner.post("commit", "u", String.valueOf(him), "k", "TALK_REPLAY", "t", "4", "o", "1201", "r", mine,
				"c", "同意");

		AppRunner.login(mobile);
		HomeActivity home = homeOnUserTab();
		click(home, R.id.menu_my_message);
		MyMessageActivity messages = next(MyMessageActivity.class);
		// Only his two messages are listed, newest first, so the reply 同意 comes before his comment
		// on the post.
		waitFor("the messages", () -> messages.items.size() == 2);
		assertEquals("同意", messages.items.get(0).getText());
		ListView list = (ListView) messages.findViewById(R.id.refresh_list_view);
		AppRunner.idleFor(100);
		assertTrue(AppRunner.texts(list).contains("回复我：同意"));
		AppRunner.pull(list);
		// Calling the handler directly with an empty body checks that even an unreadable reply
		// ends the pull with the header at STATE_SUCCESS.
		new MyMessageResponseHandler(messages, 0).onSuccess("");
		assertEquals(com.daltabex.widget.Headable.STATE_SUCCESS,
				(int) org.robolectric.util.ReflectionHelpers.getField(list, "state"));

		// Row 0, the reply on entry 1201, opens InsDescActivity for that pk; row 1, the comment on
		// the post, opens the post's details.
		row(list, 0).performClick();
		InsDescActivity entry = next(InsDescActivity.class);
		assertEquals(Integer.valueOf(1201), entry.desc.getPk());
		row(list, 1).performClick();
		TalkDetailsActivity talk = next(TalkDetailsActivity.class);
		waitFor("the post", () -> AppRunner.texts(talk.getWindow().getDecorView()).contains("我的新车"));
	}

	@Test
	public void myFavouritesPageOpenAndDelete() {
		String mobile = AppRunner.newUser();
		int me = AppRunner.pk(mobile);
		// Two favourites are seeded with t 5 and t 4, then ten posts with t 3: twelve in all, so
		// the list needs two pages.
		AppRunner.post("collect", "u", String.valueOf(me), "o", "501", "t", "5", "f", "1");
		AppRunner.post("collect", "u", String.valueOf(me), "o", "1203", "t", "4", "f", "1");
		for (int i = 0; i < 10; i++) {
			AppRunner.post("commit", "u", "2", "k", "PLAZA", "c", "收藏" + i);
			AppRunner.post("collect", "u", String.valueOf(me), "o",
					server.cards.get(server.cards.size() - 1).get("pk").getAsString(), "t", "3", "f", "1");
		}
		AppRunner.login(mobile);
		HomeActivity home = homeOnUserTab();
		click(home, R.id.menu_my_favorite);
		FavoriteActivity favourites = next(FavoriteActivity.class);
		waitFor("the first page", () -> favourites.favorites.size() == 10);
		favourites.listView.setSelection(favourites.listView.getCount() - 2);
		waitFor("the next page", () -> favourites.favorites.size() == 12);
		// Favourites come newest first, so the two seeded before the posts end the list: index 10
		// is entry 1203 and index 11 is item 501.
		assertEquals("冬季用车保养指南", favourites.favorites.get(11).getText());
		assertEquals("灯光开关", favourites.favorites.get(10).getText());

		// open the manual entry
		favourites.listView.setSelection(favourites.listView.getCount() - 2);
		AppRunner.idleFor(100);
		ListView list = favourites.listView;
		// performItemClick gets position 11 because the header takes adapter position 0, while
		// row() maps data row 10 to its child view.
		list.performItemClick(row(list, 10), 11, 11);
		InsDescActivity entry = AppRunner.next(InsDescActivity.class);
		assertEquals(Integer.valueOf(1203), entry.desc.getPk());

		// delete the news post by sliding its row
		AppRunner.idleFor(100);
		AppRunner.slideAndDelete(list, row(list, 11));
		// Sliding row 11 away removes the key built as user:5:501 from the Store's favourites, and
		// the screen's list shrinks from 12 to 11.
		waitFor("the deletion", () -> !server.favourites.containsKey(me + ":5:501"));
		assertEquals(11, favourites.favorites.size());
	}
}
