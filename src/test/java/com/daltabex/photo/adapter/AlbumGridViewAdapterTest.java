/*
 * Checks, under Robolectric, that the album grid adapter builds each cell showing whether its
 * image is among the selected ones, and that tapping a cell's toggle reaches the check listener
 * with that cell's position and new state.
 */
package com.daltabex.photo.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.daltabex.photo.util.ImageItem;
import com.daltabex.photo.util.LocalStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlbumGridViewAdapterTest {

	@Test
	public void cellsShowTheSelectionAndReportATap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageItem a = new ImageItem("/sdcard/a.jpg", 0);
		ImageItem b = new ImageItem("/sdcard/b.jpg", 90);
		// The full list holds a and b and the second list holds only b, so cell 0 should start
		// unchecked and cell 1 should show its choosedbt view.
		AlbumGridViewAdapter adapter = new AlbumGridViewAdapter(activity,
				new ArrayList<ImageItem>(Arrays.asList(a, b)), new ArrayList<ImageItem>(Arrays.asList(b)));
		// The listener appends the position and then the checked flag, so one string holds both:
		// an unchecked cell 0 that gets checked gives "0true".
		final StringBuilder reported = new StringBuilder();
		adapter.setOnItemCheckListener(new AlbumGridViewAdapter.OnItemClickListener() {
			@Override
			public void onItemChecked(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
				reported.append(position).append(isChecked);
			}
		});
		GridView grid = new GridView(activity);
		// Passing a null convertView makes getView build each cell fresh instead of reusing one.
		View first = adapter.getView(0, null, grid);
		View second = adapter.getView(1, null, grid);
		ToggleButton toggle = (ToggleButton) first.findViewById(LocalStrings.getId("toggle_button"));
		assertEquals(false, toggle.isChecked());
		assertEquals(View.VISIBLE, second.findViewById(LocalStrings.getId("choosedbt")).getVisibility());

		// The click flips the unchecked toggle to true, and the listener must see that new state
		// together with position 0.
		toggle.performClick();
		assertEquals("0true", reported.toString());
	}
}
