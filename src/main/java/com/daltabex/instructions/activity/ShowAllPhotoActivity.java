/*
 * Shows the pictures of one album folder in a grid and lets the user pick pictures to send. The
 * grid reads the static photoList, which is filled before this screen opens. Picks go into the
 * shared PhotoSelection.selectedItems, so they stay visible to other screens that use it. The
 * preview and finish buttons follow the size of that shared selection, and the buttons are updated
 * again each time the screen comes back.
 */
package com.daltabex.instructions.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.photo.adapter.AlbumGridViewAdapter;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.ImageItem;
import com.daltabex.photo.util.LocalStrings;
import com.daltabex.photo.util.PhotoSelection;

import java.util.ArrayList;

/**
 * 相册中一个文件夹的图片，选择要发的图片。
 */
public class ShowAllPhotoActivity extends BaseActivity {
	/** 这个文件夹的图片（FolderAdapter 放入） */
	public static ArrayList<ImageItem> photoList = new ArrayList<ImageItem>();
	/** 从这里打开了预览 */
	public static boolean isShowAll;

	Button okButton;
	private Button previewButton;
	Intent intent;
	Context context;
	private AlbumGridViewAdapter gridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LocalStrings.getLayoutId("plugin_camera_show_all_photo"));
		// Registers this screen in both activity lists, so code that walks those lists can reach
		// it.
		ActivityStack.activities.add(this);
		OverAllVariable.allactivity.add(this);
		context = this;
		intent = getIntent();
		((TextView) findViewById(LocalStrings.getId("headerTitle"))).setText(intent.getStringExtra("folderName"));
		findViewById(LocalStrings.getId("back")).setOnClickListener(new CloseClickListener(this, intent));
		findViewById(LocalStrings.getId("cancel")).setOnClickListener(new ClearSelectionClickListener(this));
		previewButton = (Button) findViewById(LocalStrings.getId("preview"));
		previewButton.setOnClickListener(new GalleryClickListener(this));
		okButton = (Button) findViewById(LocalStrings.getId("ok_button"));
		okButton.setOnClickListener(new CommitClickListener(this));
		GridView grid = (GridView) findViewById(LocalStrings.getId("myGrid"));
		// The adapter reads the static photoList and the shared selection directly, so changes
		// made elsewhere appear once notifyDataSetChanged runs.
		gridAdapter = new AlbumGridViewAdapter(this, photoList, PhotoSelection.selectedItems);
		gridAdapter.setOnItemCheckListener(new PhotoSelectListener(this));
		grid.setAdapter(gridAdapter);
		// When photoList is empty the grid shows the myText view instead.
		grid.setEmptyView(findViewById(LocalStrings.getId("myText")));
		// Sets the button state at once, since the selection may already be non-empty when the
		// screen opens.
		isShowOkBt();
	}

	/** 有选中的图片时才能预览和完成 */
	void isShowOkBt() {
		boolean any = PhotoSelection.selectedItems.size() > 0;
		// The limit of 9 is fixed in the label; with 3 pictures picked, the label ends in "(3/9)".
		okButton.setText(LocalStrings.getString("finish") + "(" + PhotoSelection.selectedItems.size() + "/" + 9 + ")");
		// With no pictures picked, both buttons stop taking clicks and are greyed out.
		okButton.setClickable(any);
		previewButton.setClickable(any);
		okButton.setTextColor(any ? Color.WHITE : Color.parseColor("#E1E0DE"));
		previewButton.setTextColor(any ? Color.WHITE : Color.parseColor("#E1E0DE"));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The shared selection can change while another screen, such as the preview, is on top, so
		// the grid and buttons are redrawn on return.
		gridAdapter.notifyDataSetChanged();
		isShowOkBt();
	}
}
