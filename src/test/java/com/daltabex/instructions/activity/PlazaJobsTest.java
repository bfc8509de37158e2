/*
 * Drives the plaza screens under Robolectric the way a user would, against the Store that
 * AppRunner serves. Each test seeds that Store through AppRunner.post, builds the activities
 * itself, and clicks views or lifecycle steps to move between them. Then it checks both the screen
 * and what the Store recorded in its cards, replies, praises and favourites. The plaza, cards and
 * list helpers read the fragment's private fields by reflection, so they must keep the names the
 * fragment uses. PhotoSelection.selectedItems is static and shared across tests, so the album
 * tests empty it in a finally block.
 */
package com.daltabex.instructions.activity;

import static com.daltabex.instructions.AppRunner.click;
import static com.daltabex.instructions.AppRunner.next;
import static com.daltabex.instructions.AppRunner.nextForResult;
import static com.daltabex.instructions.AppRunner.returnResult;
import static com.daltabex.instructions.AppRunner.texts;
import static com.daltabex.instructions.AppRunner.tip;
import static com.daltabex.instructions.AppRunner.type;
import static com.daltabex.instructions.AppRunner.waitFor;
import static com.daltabex.instructions.activity.UserJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.daltabex.instructions.AppRunner;
import com.daltabex.instructions.activity.fragment.TIconPlazaFragment;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.ForumReplyView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.Store;

/**
 * The plaza's jobs, each from its start as a person does it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlazaJobsTest {
	/**
	 * Every test reads this same Store to see what the app sent: the last entry of cards or
	 * replies is the newest commit, and praises and favourites are keyed by strings such as me +
	 * ":3:" + pk.
	 */
	private final Store server = AppRunner.server();

	/**
	 * Checking the plaza radio button makes HomeActivity create the tab, which is then taken from
	 * its private "fragments" map under the class's simple name. The method returns only after the
	 * view exists and at least one card has loaded.
	 */
	static TIconPlazaFragment plaza(HomeActivity home) {
		((RadioGroup) home.findViewById(R.id.main_tab_group)).check(R.id.main_tab_plaza);
		java.util.Map<String, ?> tabs = org.robolectric.util.ReflectionHelpers.getField(home, "fragments");
		TIconPlazaFragment plaza = (TIconPlazaFragment) tabs.get("TIconPlazaFragment");
		waitFor("the plaza", () -> plaza.getView() != null);
		waitFor("the posts", () -> cards(plaza).size() > 0);
		// Lets queued UI work run so the ListView rows match the loaded cards before callers read
		// them.
		AppRunner.idleFor(100);
		return plaza;
	}

	/**
	 * The fragment's own loaded list, which changes before the ListView redraws; waits poll this
	 * rather than the rows.
	 */
	static java.util.List<ForumCardView> cards(TIconPlazaFragment plaza) {
		return org.robolectric.util.ReflectionHelpers.getField(plaza, "cards");
	}

	/**
	 * The refresh list the tests scroll, pull and click.
	 */
	static com.daltabex.widget.RefreshListView list(TIconPlazaFragment plaza) {
		return org.robolectric.util.ReflectionHelpers.getField(plaza, "listView");
	}

	/** A new post by user 1, with a reply by user 2; its pk */
	String postWithReply(String text, String pictures) {
		// User 1 posts to the plaza. The new card is read as the last entry of server.cards right
		// after the call, so the commit must already be stored when post returns.
		AppRunner.post("commit", "u", "1", "k", "PLAZA", "c", text, "i", pictures);
		String pk = server.cards.get(server.cards.size() - 1).get("pk").getAsString();
		// User 2 answers with "o" set to the post's pk, which makes this the single reply the
		// callers wait for.
		AppRunner.post("commit", "u", "2", "k", "TALK", "t", "3", "o", pk, "c", "好看", "i", "/forum/p302.png");
		return pk;
	}

	/** The plaza's newest post, opened */
	static TalkDetailsActivity openNewest(HomeActivity home) {
		TIconPlazaFragment plaza = plaza(home);
		// Clicks the first row's view but passes position 1, the same offset used for every item
		// click in these tests.
		list(plaza).performItemClick(row(list(plaza), 0), 1, 1);
		TalkDetailsActivity post = next(TalkDetailsActivity.class);
		// Two entries: the post at row 0 and its one reply at row 1.
		waitFor("the post and its reply", () -> post.replies != null && post.replies.size() == 2);
		AppRunner.idleFor(100);
		return post;
	}

	@Test
	public void browseThePlazaPageByPageWithItsCounts() {
		// Eleven posts make a first page of ten plus one more on the next page.
		for (int i = 1; i <= 11; i++) {
			AppRunner.post("commit", "u", "2", "k", "PLAZA", "c", "广场" + i);
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TIconPlazaFragment plaza = plaza(home);
		// The write button shows on the plaza tab.
		assertEquals(View.VISIBLE, home.findViewById(R.id.page_commit).getVisibility());
		assertEquals(10, cards(plaza).size());
		// Newest first: the page holds 广场11 down to 广场2.
		assertEquals("广场11", cards(plaza).get(0).getText());
		// Scrolling near the end loads the next page, which is appended, so 广场1 lands at index 10.
		list(plaza).setSelection(list(plaza).getCount() - 2);
		waitFor("the next page", () -> cards(plaza).size() > 10);
		assertEquals("广场1", cards(plaza).get(10).getText());

		// a reply to the newest post shows after a refresh
		AppRunner.post("commit", "u", "1", "k", "TALK", "t", "3", "o", cards(plaza).get(0).getPk(), "c", "沙发");
		// Back to the top before the pull. The refresh replaces the list with the first page
		// again, so the count drops back to 10 and the first card's total becomes 1.
		list(plaza).setSelection(0);
		AppRunner.idleFor(100);
		AppRunner.pull(list(plaza));
		waitFor("the refresh", () -> cards(plaza).size() == 10 && cards(plaza).get(0).getTotal() == 1);
		AppRunner.idleFor(100);
		// The row shows the count with two spaces after 评论.
		assertTrue(texts(row(list(plaza), 0)).contains("评论  1"));
	}

	@Test
	public void openAPostLoggedOutThenLoggedInWithItsPicturesFullScreen() {
		postWithReply("我的新车照片", "/forum/p301.png,/forum/p302.png");
		TalkDetailsActivity post = openNewest(Robolectric.buildActivity(HomeActivity.class).setup().get());
		String shown = texts(post.listView);
		assertTrue(shown, shown.contains("我的新车照片") && shown.contains("车友小王") && shown.contains("好看"));
		// logged out, praising asks to log in
		click(post, R.id.talk_zan_img);
		// Without a login, the praise tap starts LoginActivity for a result instead of sending
		// anything.
		assertEquals(LoginActivity.class.getName(), nextForResult(post).intent.getComponent().getClassName());

		// A new HomeActivity is built after login so it starts in the logged-in state.
		AppRunner.login(AppRunner.newUser());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TIconPlazaFragment plaza = plaza(home);
		// a thumbnail on the plaza opens the post's pictures
		row(list(plaza), 0).findViewById(R.id.img_typetwotwo).performClick();
		ImagePagerActivity pictures = next(ImagePagerActivity.class);
		ViewPager pager = (ViewPager) pictures.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		AppRunner.idleFor(100);
		assertEquals(0, pager.getCurrentItem());
		// A tap on the picture closes the pager.
		pager.findViewById(R.id.image).performClick();
		assertTrue(pictures.isFinishing());

		// the post, and a reply's picture
		list(plaza).performItemClick(row(list(plaza), 0), 1, 1);
		TalkDetailsActivity opened = next(TalkDetailsActivity.class);
		waitFor("the replies", () -> opened.replies != null && opened.replies.size() == 2);
		AppRunner.idleFor(100);
		// The post keeps its picture list as the comma-joined string it was sent with.
		assertEquals("/forum/p301.png,/forum/p302.png", opened.imageUrl);
		// Row 1 is the reply, which has one picture, so its pager has one page.
		row(opened.listView, 1).findViewById(R.id.img_typeone).performClick();
		ImagePagerActivity replyPicture = next(ImagePagerActivity.class);
		assertEquals(1, ((ViewPager) replyPicture.findViewById(R.id.pager)).getAdapter().getCount());
		// a reply list that can't be read leaves the replies as they are
		new TalkListResponseHandler(opened, 0).onSuccess("");
		assertEquals(2, opened.replies.size());
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "h900dp") // every row drawn, the oldest reply (one picture) last
	public void aReplyShowsItsWriterAndPraiseAndEachPictureOpensAtItselfLoggedOut() {
		// After the second reply there are three entries: the post, then the replies newest first.
		String pk = postWithReply("两张图", "/forum/p301.png,/forum/p302.png");
		AppRunner.post("commit", "u", "2", "k", "TALK", "t", "3", "o", pk, "c", "再来三张", "i",
				"/forum/p301.png,/forum/p302.png,/forum/p301.png");
		TIconPlazaFragment plaza = plaza(Robolectric.buildActivity(HomeActivity.class).setup().get());
		list(plaza).performItemClick(row(list(plaza), 0), 1, 1);
		TalkDetailsActivity post = next(TalkDetailsActivity.class);
		waitFor("the post and its replies", () -> post.replies != null && post.replies.size() == 3);
		AppRunner.idleFor(100);
		// the newest reply, with its writer, time and praise
		View reply = row(post.listView, 1);
		// isShown is true only if the view and all its ancestors are visible, so these checks need
		// the row to be laid out on screen.
		assertTrue(reply.findViewById(R.id.plaza_item_username).isShown() && reply.findViewById(R.id.talk_time).isShown()
				&& reply.findViewById(R.id.talk_zan_mes).isShown());
		assertEquals("车友小李", ((android.widget.TextView) reply.findViewById(R.id.plaza_item_username)).getText().toString());

		// the post's first picture opens first, the reply's second of three opens second
		row(post.listView, 0).findViewById(R.id.img_typeoneones).performClick();
		assertEquals(0, ((ViewPager) next(ImagePagerActivity.class).findViewById(R.id.pager)).getCurrentItem());
		// The middle thumbnail of the three-picture reply, which opens at index 1.
		reply.findViewById(R.id.img_typetwotwo).performClick();
		assertEquals(1, ((ViewPager) next(ImagePagerActivity.class).findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void commentOnAPostAndReplyToAReply() {
		// An empty picture string gives a post without pictures.
		String pk = postWithReply("周末自驾去哪", "");
		String mobile = AppRunner.newUser();
		AppRunner.login(mobile);
		TalkDetailsActivity post = openNewest(Robolectric.buildActivity(HomeActivity.class).setup().get());

		// The send icon starts CommitActivity for a result. Robolectric does not start it, so it
		// is built from the recorded intent.
		click(post, R.id.talk_send_img);
		ShadowActivity.IntentForResult write = nextForResult(post);
		CommitActivity commit = Robolectric.buildActivity(CommitActivity.class, write.intent).setup().get();
		type(commit, R.id.commit_content, "去海边");
		click(commit, R.id.page_title_button);
		waitFor("the comment", commit::isFinishing);
		// Hands the writer's result back to the post, which reloads its replies; the new comment
		// makes three entries.
		returnResult(post, write, commit);
		waitFor("the replies again", () -> post.replies.size() == 3);
		assertEquals("评论  2", post.countText.getText().toString());
		// The comment is stored against the post's pk, and its "to" names user 1, who wrote the
		// post.
		JsonObject comment = server.replies.get(server.replies.size() - 1);
		assertEquals(pk, comment.get("mainPk").getAsString());
		assertTrue(comment.get("to").toString().contains("1"));

		// reply to user 2's reply: it becomes user 2's message
		AppRunner.idleFor(100);
		// Index 2 is the oldest reply, user 2's, because the new comment went in at index 1.
		ForumReplyView his = post.replies.get(2);
		assertEquals("好看", his.getText());
		// Position 3 for row 2, with the same offset of one as the plaza click.
		post.listView.performItemClick(row(post.listView, 2), 3, 3);
		ShadowActivity.IntentForResult reply = nextForResult(post);
		CommitActivity answer = Robolectric.buildActivity(CommitActivity.class, reply.intent).setup().get();
		type(answer, R.id.commit_content, "谢谢推荐");
		click(answer, R.id.page_title_button);
		waitFor("the reply", answer::isFinishing);
		// Answering a reply sends its text with tpk 2 and marks it unread for user 2.
		JsonObject sent = server.replies.get(server.replies.size() - 1);
		assertEquals("谢谢推荐", sent.get("text").getAsString());
		assertEquals(2, sent.get("tpk").getAsInt());
		assertTrue(sent.get("unread").toString().contains("2"));
	}

	@Test
	public void praiseAPostUnpraiseItPraiseAReplyFavouriteAndUnfavourite() {
		String pk = postWithReply("新买的脚垫", "");
		String mobile = AppRunner.newUser();
		int me = AppRunner.pk(mobile);
		AppRunner.login(mobile);
		TalkDetailsActivity post = openNewest(Robolectric.buildActivity(HomeActivity.class).setup().get());

		click(post, R.id.talk_zan_img);
		// A praise is recorded under my pk, 3 and the post's pk; the second tap must remove that
		// same key.
		waitFor("the praise", () -> server.praises.containsKey(me + ":3:" + pk));
		// Lets the first praise's response land so the second tap acts on the praised state.
		AppRunner.idleFor(100);
		click(post, R.id.talk_zan_img);
		waitFor("the praise taken back", () -> !server.praises.containsKey(me + ":3:" + pk));

		ForumReplyView his = post.replies.get(1);
		// The reply's praise is recorded under 6 and the reply's pk, not the post's.
		row(post.listView, 1).findViewById(R.id.talk_zan_mes).performClick();
		waitFor("the reply's praise", () -> server.praises.containsKey(me + ":6:" + his.getPk()));

		click(post, R.id.talk_favorite_img);
		// Favouriting records the key and shows the ins_setting_isfavor tip; taking it back shows
		// ins_setting_nofavor.
		waitFor("the favourite", () -> server.favourites.containsKey(me + ":3:" + pk) && tip() != null);
		assertEquals(post.getString(R.string.ins_setting_isfavor), tip());
		AppRunner.idleFor(100);
		click(post, R.id.talk_favorite_img);
		waitFor("the favourite taken back", () -> !server.favourites.containsKey(me + ":3:" + pk));
		waitFor("its tip", () -> post.getString(R.string.ins_setting_nofavor).equals(tip()));
	}

	@Test
	public void shareANewsPost() {
		ForumCardView news = new ForumCardView();
		news.setPk("501");
		// A type 5 card opens as a web page rather than a post with replies.
		news.setType(5);
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TalkDetailsActivity.class);
		intent.putExtra("n", news);
		TalkDetailsActivity post = Robolectric.buildActivity(TalkDetailsActivity.class, intent).setup().get();
		waitFor("the news page", () -> post.webView != null && shadowOf(post.webView).getLastLoadedUrl() != null);
		String url = shadowOf(post.webView).getLastLoadedUrl();
		// The page address is built from the card's pk.
		assertEquals("http://127.0.0.1/carbook/view?k=501", url);
		// the page loads, then it can be shared
		shadowOf(post.webView).getWebViewClient().onPageFinished(post.webView, url);
		click(post, R.id.page_title_button);
		// The started intent wraps the share intent in EXTRA_INTENT, the way a chooser intent
		// does.
		Intent share = shadowOf(post).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("冬季用车保养指南 http://www.app-server.example/share/nw/501",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The device's pictures, as the media store gives them */
	public static class Photos extends android.content.ContentProvider {
		/**
		 * Set by devicePhotos before any query; each path becomes one row.
		 */
		static String[] paths;

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection,
				String[] args, String order) {
			// Each row has four values, so the query must ask for exactly four columns in this
			// order, or MatrixCursor.addRow throws IllegalArgumentException.
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
			for (String path : paths) {
				// Every row is in the bucket "camera" named 相机, which is the folder name the album
				// tests look for.
				cursor.addRow(new Object[] { path, "camera", "相机", 0 });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Two pictures in the device's camera folder, read again by the album */
	static void devicePhotos(android.content.Context context) throws java.io.IOException {
		// One real picture is copied into the app's files, and its path is listed twice, so the
		// album shows two pictures of one file.
		java.io.File picture = new java.io.File(context.getFilesDir(), "p.png");
		java.nio.file.Files.copy(new java.io.File("stubs/server/files/forum/p301.png").toPath(), picture.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Photos.paths = new String[] { picture.getPath(), picture.getPath() };
		// Registers Photos under the MediaStore authority, so queries the album sends there are
		// answered by Photos.
		Robolectric.setupContentProvider(Photos.class, android.provider.MediaStore.AUTHORITY);
		com.daltabex.photo.util.AlbumHelper.getHelper().init(context);
		// The helper reads the buckets now, after the provider is in place.
		com.daltabex.photo.util.AlbumHelper.getHelper().getImageBuckets(true);
	}

	@Test
	public void theAlbumTakesNinePicturesAtMost() throws Exception {
		devicePhotos(org.robolectric.RuntimeEnvironment.getApplication());
		java.util.List<com.daltabex.photo.util.ImageItem> chosen = com.daltabex.photo.util.PhotoSelection.selectedItems;
		// Nine items already chosen fill the limit before the album opens.
		for (int i = 0; i < 9; i++) {
			chosen.add(new com.daltabex.photo.util.ImageItem("/sdcard/" + i + ".jpg", 0));
		}
		try {
			AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
			AppRunner.idleFor(100);
			android.widget.ToggleButton toggle = (android.widget.ToggleButton) ((android.widget.GridView) album
					.findViewById(com.daltabex.photo.util.LocalStrings.getId("myGrid"))).getChildAt(0)
					.findViewById(com.daltabex.photo.util.LocalStrings.getId("toggle_button"));
			toggle.performClick();
			// The tap is refused: the toggle stays unchecked, the count stays nine, and the
			// only_choose_num tip shows.
			assertFalse(toggle.isChecked());
			assertEquals(9, chosen.size());
			assertEquals(com.daltabex.photo.util.LocalStrings.getString("only_choose_num"), tip());
		} finally {
			// selectedItems is static, so it is emptied even if an assertion fails, or later tests
			// would start with nine pictures.
			chosen.clear();
		}
	}

	@Test
	public void pickAPictureInOneOfTheAlbumsFolders() throws Exception {
		devicePhotos(org.robolectric.RuntimeEnvironment.getApplication());
		org.robolectric.android.controller.ActivityController<ImageFileActivity> screen = Robolectric
				.buildActivity(ImageFileActivity.class).setup();
		// The folder screen opens AlbumActivity at once, so it is paused and stopped as the album
		// covers it.
		ImageFileActivity folders = screen.pause().stop().get();
		AlbumActivity album = next(AlbumActivity.class);
		album.findViewById(com.daltabex.photo.util.LocalStrings.getId("back")).performClick();
		assertTrue(album.isFinishing());
		// back on the folders
		screen.restart().start().resume();
		AppRunner.idleFor(100);
		android.widget.GridView grid = (android.widget.GridView) folders.findViewById(
				com.daltabex.photo.util.LocalStrings.getId("fileGridView"));
		assertTrue(texts(grid), texts(grid).contains("相机"));
		grid.getChildAt(0).performClick();
		// The 相机 folder opens all its pictures.
		ShowAllPhotoActivity folder = next(ShowAllPhotoActivity.class);
		AppRunner.idleFor(100);
		try {
			((android.widget.GridView) folder.findViewById(com.daltabex.photo.util.LocalStrings.getId("myGrid")))
					.getChildAt(1).findViewById(com.daltabex.photo.util.LocalStrings.getId("toggle_button"))
					.performClick();
			assertEquals(1, com.daltabex.photo.util.PhotoSelection.selectedItems.size());
			// OK goes on to CommitActivity and closes the folder screen.
			folder.findViewById(com.daltabex.photo.util.LocalStrings.getId("ok_button")).performClick();
			assertEquals(CommitActivity.class.getName(),
					shadowOf(folder).getNextStartedActivity().getComponent().getClassName());
			assertTrue(folder.isFinishing());
		} finally {
			// Cleared for the same reason as in the nine-picture test.
			com.daltabex.photo.util.PhotoSelection.selectedItems.clear();
		}
	}

	@Test
	public void writeANewPostWithACarAndPicturesFromTheAlbumAndTheCamera() throws Exception {
		// AppStart.start gives a HomeActivity, which is also used as the context for the device
		// pictures.
		HomeActivity home = com.daltabex.instructions.AppStart.start();
		devicePhotos(home);
		String mobile = AppRunner.newUser();
		int me = AppRunner.pk(mobile);
		AppRunner.login(mobile);

		plaza(home);
		click(home, R.id.page_commit);
		ShadowActivity.IntentForResult write = nextForResult(home);
		org.robolectric.android.controller.ActivityController<CommitActivity> screen = Robolectric
				.buildActivity(CommitActivity.class, write.intent).setup();
		CommitActivity commit = screen.get();
		type(commit, R.id.commit_content, "提车作业");

		// the car: a series of a brand
		click(commit, R.id.commit_car);
		ShadowActivity.IntentForResult choose = nextForResult(commit);
		CarChoiseActivity brands = Robolectric.buildActivity(CarChoiseActivity.class, choose.intent).setup().get();
		ListView list = (ListView) brands.findViewById(R.id.spell_tree_list);
		int dazhong = 0;
		// Looks up the index of 大众 in the brand list; if the brand is missing, get throws
		// IndexOutOfBoundsException when the index passes the end.
		while (!"大众".equals(brands.spellItems.get(dazhong).getName())) {
			dazhong++;
		}
		ViolationJobsTest.clickItem(list, dazhong);
		// The series list shows in a popup window, not in the activity's views.
		ListView tree = (ListView) brands.carListWindow.getContentView();
		waitFor("the series", () -> tree.getCount() == 5);
		AppRunner.idleFor(100);
		// Row 1 of the series list is 速腾, as the car field shows afterwards.
		tree.getChildAt(1).performClick();
		returnResult(commit, choose, brands);
		assertEquals("大众 速腾", AppRunner.text(commit, R.id.commit_car));

		// two pictures from the album
		android.widget.GridView grid = (android.widget.GridView) commit.findViewById(R.id.commit_grid);
		// With no pictures, the first grid cell opens the popup with album and camera choices.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		commit.popupWindow.getContentView().findViewById(R.id.popup_album).performClick();
		next(ImageFileActivity.class);
		AlbumActivity album = next(AlbumActivity.class);
		AppRunner.idleFor(100);
		android.widget.GridView photos = (android.widget.GridView) album.findViewById(
				com.daltabex.photo.util.LocalStrings.getId("myGrid"));
		for (int i = 0; i < 2; i++) {
			photos.getChildAt(i).findViewById(com.daltabex.photo.util.LocalStrings.getId("toggle_button")).performClick();
		}
		album.findViewById(com.daltabex.photo.util.LocalStrings.getId("ok_button")).performClick();
		// The album's OK starts CommitActivity again, so its intent is delivered to the existing
		// writer, which keeps the typed text.
		screen.newIntent(shadowOf(album).getNextStartedActivity());
		assertEquals("提车作业", AppRunner.text(commit, R.id.commit_content));
		assertEquals(2, com.daltabex.photo.util.PhotoSelection.selectedItems.size());

		// one from the camera
		AppRunner.idleFor(100);
		// After two pictures, cell 2 is the add cell.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		commit.popupWindow.getContentView().findViewById(R.id.popup_camera).performClick();
		ShadowActivity.IntentForResult camera = nextForResult(commit);
		// The camera's result carries a 40 by 30 bitmap under "data", which adds a third picture.
		shadowOf(commit).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("data",
				android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)));
		assertEquals(3, com.daltabex.photo.util.PhotoSelection.selectedItems.size());

		// the album again: a volume key leaves it open, its clear keeps the earlier pictures
		AppRunner.idleFor(100);
		// After three pictures, the add cell is cell 3.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		commit.popupWindow.getContentView().findViewById(R.id.popup_album).performClick();
		next(ImageFileActivity.class);
		AlbumActivity again = next(AlbumActivity.class);
		again.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(again.isFinishing());
		again.findViewById(com.daltabex.photo.util.LocalStrings.getId("cancel")).performClick();
		// Cancel returns to the writer through the same path as OK, keeping the three pictures
		// already chosen.
		screen.newIntent(shadowOf(again).getNextStartedActivity());
		assertEquals(3, com.daltabex.photo.util.PhotoSelection.selectedItems.size());

		// previewed, one deleted
		AppRunner.idleFor(100);
		// Cell 0 is now a picture, so it opens the preview.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		GalleryActivity gallery = next(GalleryActivity.class);
		gallery.findViewById(com.daltabex.photo.util.LocalStrings.getId("gallery_del")).performClick();
		assertEquals(2, com.daltabex.photo.util.PhotoSelection.selectedItems.size());
		gallery.findViewById(com.daltabex.photo.util.LocalStrings.getId("gallery_back")).performClick();
		screen.newIntent(shadowOf(gallery).getNextStartedActivity());

		// sent: the pictures are uploaded, the post is on top of the plaza
		click(commit, R.id.page_title_button);
		waitFor("the post", commit::isFinishing);
		JsonObject card = server.cards.get(server.cards.size() - 1);
		assertEquals("提车作业", card.get("text").getAsString());
		assertEquals(me, card.get("upk").getAsInt());
		// Three were chosen and one deleted, so two picture addresses are stored.
		assertEquals(2, card.get("image").getAsString().split(",").length);
		assertEquals("速腾", card.get("series").getAsString());
		// The shared Commit_message is null once the post is sent.
		assertEquals(null, com.daltabex.common.OverAllVariable.Commit_message);
		returnResult(home, write, commit);
		// The lifecycle methods are protected, so they are called by reflection to make
		// HomeActivity resume.
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(home, "onPause");
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(home, "onResume");
		TIconPlazaFragment plaza = plaza(home);
		// The new post must reach the top of the plaza.
		waitFor("the plaza again", () -> "提车作业".equals(cards(plaza).get(0).getText()));
	}
}
