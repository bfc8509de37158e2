/*
 * Previews the selected images in a swipeable pager, with one zoomable PhotoView created up front
 * for each item in PhotoSelection.selectedItems. The send button doubles as a counter of the
 * selection against the limit of 9. The hardware back key runs the same listener as the back
 * button, and the activity registers itself in both activity lists.
 */
package com.daltabex.instructions.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.custom.view.HackyViewPager;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.LocalStrings;
import com.daltabex.photo.util.PhotoSelection;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 预览选中的图片，可缩放、左右翻页，可删除。
 */
public class GalleryActivity extends BaseActivity {
	ArrayList<PhotoView> photoList = new ArrayList<PhotoView>();
	int currentIndex;
	Button counterText;
	HackyViewPager pager;
	GalleryPagerAdapter pagerAdapter;
	Intent intent;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LocalStrings.getLayoutId("plugin_camera_gallery"));
		ActivityStack.activities.add(this);
		OverAllVariable.allactivity.add(this);
		context = this;
		intent = getIntent();
		findViewById(LocalStrings.getId("gallery_back")).setOnClickListener(new GalleryBackClickListener(this));
		findViewById(LocalStrings.getId("gallery_del")).setOnClickListener(new GalleryDeleteClickListener(this));
		counterText = (Button) findViewById(LocalStrings.getId("send_button"));
		counterText.setOnClickListener(new GallerySendClickListener(this));
		// Four selected images give the label finish(4/9).
		counterText.setText(LocalStrings.getString("finish") + "(" + PhotoSelection.selectedItems.size() + "/" + 9 + ")");
		// photoList starts with the same size as the selection, so the pages and the selection
		// line up by index.
		for (int i = 0; i < PhotoSelection.selectedItems.size(); i++) {
			photoList.add(new PhotoView(this));
		}
		pager = (HackyViewPager) findViewById(LocalStrings.getId("gallery01"));
		pagerAdapter = new GalleryPagerAdapter(this, photoList);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new GalleryPageChangeListener(this));
		// The "ID" extra picks the starting page and defaults to the first.
		currentIndex = intent.getIntExtra("ID", 0);
		pager.setCurrentItem(currentIndex);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is treated as a back-button click and consumed, so the default finish does not
			// run.
			new GalleryBackClickListener(this).onClick(counterText);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
