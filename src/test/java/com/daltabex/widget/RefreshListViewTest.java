/*
 * Drives RefreshListView and SlidecustomView with made-up touch events and main-looper idling, and
 * reads the results from the shared calls list. A long pull must start one refresh, with none
 * while it runs and another after setRefreshSuccess. Reaching the end must load more only once per
 * startLoadMore and not at all after stopLoadMore. Item clicks must report adapter positions, not
 * counting the header, and a slid row's button must report its row.
 */
package com.daltabex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * This is the ordered log that the start and click listeners write to, and each assertion
	 * compares its toString form; JUnit makes a new instance for each test, so it starts empty.
	 */
	private final List<String> calls = new ArrayList<String>();

	private static List<String> rows(int count) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			rows.add("row " + i);
		}
		return rows;
	}

	private static void layout(ListView list) {
		// Runs every task queued on the paused main looper, which is how requested layouts and
		// posted work get done in these tests.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same and metaState is 0; the event goes back to the
		// pool after dispatch.
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/**
	 * Builds a list of count rows with a refresh header and a circle footer, wires both start
	 * listeners to log into calls, sets it as the activity's content and lays it out so that
	 * children exist for the touches.
	 */
	private RefreshListView list(int count) {
		RefreshListView list = new RefreshListView(activity);
		list.setHeadable(new RefreshHeader(activity));
		list.setFootable(new CircleFooter(activity));
		list.setOnRefreshStartListener(new RefreshListView.OnStartListener() {
			@Override
			public void onStart() {
				calls.add("refresh");
			}
		});
		list.setOnLoadMoreStartListener(new RefreshListView.OnStartListener() {
			@Override
			public void onStart() {
				calls.add("more");
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows(count)));
		activity.setContentView(list);
		layout(list);
		return list;
	}

	@Test
	public void aLongPullRefreshesAndAShortOneDoesNot() {
		RefreshListView list = list(3);
		// A 50 px pull, 100 to 150, is too short, so nothing is logged.
		touch(list, MotionEvent.ACTION_DOWN, 100, 100);
		touch(list, MotionEvent.ACTION_MOVE, 100, 150);
		touch(list, MotionEvent.ACTION_UP, 100, 150);
		assertTrue(calls.isEmpty());

		touch(list, MotionEvent.ACTION_DOWN, 100, 100);
		// The moves reach 200 px and then 600 px below the down point, which is enough: by the up,
		// one refresh is logged.
		touch(list, MotionEvent.ACTION_MOVE, 100, 300);
		touch(list, MotionEvent.ACTION_MOVE, 100, 700);
		touch(list, MotionEvent.ACTION_UP, 100, 700);
		assertEquals("[refresh]", calls.toString());
		// a pull while it refreshes starts nothing more
		touch(list, MotionEvent.ACTION_DOWN, 100, 100);
		touch(list, MotionEvent.ACTION_MOVE, 100, 700);
		touch(list, MotionEvent.ACTION_UP, 100, 700);
		assertEquals("[refresh]", calls.toString());

		// After success, a second of looper time lets the header collapse; child 0, the header,
		// must then measure 0 high, and a fresh long pull refreshes again.
		list.setRefreshSuccess();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		layout(list);
		assertEquals(0, list.getChildAt(0).getHeight());
		touch(list, MotionEvent.ACTION_DOWN, 100, 100);
		touch(list, MotionEvent.ACTION_MOVE, 100, 700);
		touch(list, MotionEvent.ACTION_UP, 100, 700);
		assertEquals("[refresh, refresh]", calls.toString());
	}

	@Test
	public void reachingTheEndLoadsMoreOnceUntilToldAgain() {
		RefreshListView list = list(40);
		// Calling this at the top logs nothing, because a load only starts once the end of the
		// list is shown.
		list.startLoadMore();
		layout(list);
		assertTrue(calls.isEmpty());

		// Selecting the second-to-last position shows the end and logs one "more"; scrolling to
		// the top and back logs nothing more.
		list.setSelection(list.getCount() - 2);
		layout(list);
		layout(list);
		assertEquals("[more]", calls.toString());
		list.setSelection(0);
		layout(list);
		list.setSelection(list.getCount() - 2);
		layout(list);
		assertEquals("[more]", calls.toString());

		// Calling startLoadMore again re-arms it, so the next time the end shows, at count-3, a
		// second "more" is logged.
		list.startLoadMore();
		list.setSelection(list.getCount() - 3);
		layout(list);
		assertEquals("[more, more]", calls.toString());

		// After stopLoadMore, reaching the end again logs nothing.
		list.stopLoadMore();
		list.setSelection(0);
		layout(list);
		list.setSelection(list.getCount() - 2);
		layout(list);
		assertEquals("[more, more]", calls.toString());
	}

	@Test
	public void itemClicksGiveTheAdaptersPosition() {
		RefreshListView list = list(5);
		list.setOnItemClickListener(new RefreshListView.OnItemClickListener() {
			@Override
			public void onItemClick(RefreshListView listView, View view, int position, long id) {
				calls.add(((TextView) view).getText() + "@" + position);
			}
		});
		// row 0 is the refresh header
		list.performItemClick(list.getChildAt(3), 3, 3);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Child 3 is list position 3, which, less the header, is adapter position 2 showing "row
		// 2"; the click on the header logs nothing.
		assertEquals("[row 2@2]", calls.toString());
	}

	@Test
	public void aSlidRowsDeleteButtonReportsItsPosition() {
		SlidecustomView list = new SlidecustomView(activity);
		list.init();
		// The footer becomes child 3, below the three rows.
		list.addFooterView(new TextView(activity));
		list.setOnClickSlideButton(new SlidecustomView.OnClickSlideButton() {
			@Override
			public void onClick(int position) {
				calls.add("delete " + position);
			}
		});
		// Each row is a full-width text with a 120 px button to its right, uncovered by sliding;
		// both are 100 px high.
		list.setAdapter(new ArrayAdapter<String>(activity, 0, rows(3)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout row = new LinearLayout(activity);
				TextView text = new TextView(activity);
				text.setText(getItem(position));
				row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
				row.addView(new Button(activity), new LinearLayout.LayoutParams(120, 100));
				return row;
			}
		});
		activity.setContentView(list);
		layout(list);

		// row 1 slides open: its button shows
		View row = list.getChildAt(1);
		// Rows span y 0–100, 100–200 and 200–300, so y 150 hits row 1; the swipe moves 150 px
		// left, and the row stops at 120, the button's width.
		touch(list, MotionEvent.ACTION_DOWN, 300, 150);
		touch(list, MotionEvent.ACTION_MOVE, 230, 152);
		touch(list, MotionEvent.ACTION_MOVE, 150, 152);
		touch(list, MotionEvent.ACTION_UP, 150, 152);
		assertEquals(120, row.getScrollX());
		((ViewGroup) row).getChildAt(1).performClick();
		assertEquals(0, row.getScrollX());
		assertEquals("[delete 1]", calls.toString());

		// the footer does not slide
		View footer = list.getChildAt(3);
		// y 310 lies below the three rows, on the footer, which must not scroll.
		touch(list, MotionEvent.ACTION_DOWN, 300, 310);
		touch(list, MotionEvent.ACTION_MOVE, 150, 312);
		touch(list, MotionEvent.ACTION_UP, 150, 312);
		assertEquals(0, footer.getScrollX());
	}
}
