/*
 * Shows all images from the buckets returned by AlbumHelper in one grid, where the user picks
 * photos into the shared selection; the finish button reads the selected count over 9. onCreate
 * registers the activity, decodes the placeholder bitmap, then builds the views, wires the
 * listeners and sets the button state, in that order. isShowOkBt enables the finish and preview
 * buttons only while something is selected, and onRestart reruns it after refreshing the grid.
 * Back finishes every activity in ActivityStack, removes the entries of OverAllVariable.listd from
 * the selection and reopens CommitActivity with the launching intent.
 */
package com.daltabex.instructions.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.photo.adapter.AlbumGridViewAdapter;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.AlbumHelper;
import com.daltabex.photo.util.ImageBucket;
import com.daltabex.photo.util.ImageItem;
import com.daltabex.photo.util.LocalStrings;
import com.daltabex.photo.util.PhotoSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo picker grid over every image in every album; selection lives in the static
 * PhotoSelection.selectedItems, so it survives this activity being finished and recreated.
 */
public class AlbumActivity extends BaseActivity {
	private Button backButton;
	private Button cancelButton;
	private Button previewButton;	
	private GridView photoGrid;
	public static boolean pendingCommit = false;
	private AlbumGridViewAdapter gridAdapter;
	private TextView emptyText; 
	Button okButton;
	Intent intent;
	Context context;
	/**
	 * Static and replaced on every initViews call, so it holds the buckets of the latest created
	 * instance.
	 */
	public static  List<ImageBucket> albumList;
	/**
	 * Static, decoded again in each onCreate before initViews runs.
	 */
	public static Bitmap noPicturesBitmap;
	/**
	 * Flat copy of every bucket's images, the list the grid adapter shows.
	 */
	ArrayList<ImageItem> imageItems;
	
	private AlbumHelper albumHelper;
	
	private void initViews() {
		//初始化相册帮助类
		albumHelper = AlbumHelper.getHelper();
		// The helper is initialised before getImageBuckets is called on it.
		albumHelper.init(getApplicationContext());
				
		//获取相册列表	
		albumList = albumHelper.getImageBuckets(false);
		// Buckets are flattened in order: buckets of 3 and 2 images give 5 grid items, the first
		// bucket's 3 first.
		imageItems = new ArrayList<ImageItem>();
		for(int i=0;i<albumList.size();i++){
			 imageItems.addAll(albumList.get(i).imageList);
		}		
		backButton = (Button) findViewById(LocalStrings.getId("back"));
		cancelButton= (Button) findViewById(LocalStrings.getId("cancel"));
		cancelButton.setOnClickListener(new AlbumClearListener(this));
		backButton.setOnClickListener(new AlbumBackListener(this));
		previewButton = (Button) findViewById(LocalStrings.getId("preview"));
		previewButton.setOnClickListener(new AlbumGalleryListener(this));
		intent = getIntent();
		photoGrid = (GridView) findViewById(LocalStrings.getId("myGrid"));
		// The adapter gets the shared selection list itself, so grid checks and the finish count
		// read the same list.
		gridAdapter = new AlbumGridViewAdapter(this, imageItems,PhotoSelection.selectedItems);
		photoGrid.setAdapter(gridAdapter);
		emptyText = (TextView) findViewById(LocalStrings.getId("myText"));
		// The empty view is shown instead of the grid when no bucket held any image.
		photoGrid.setEmptyView(emptyText);
		okButton = (Button) findViewById(LocalStrings.getId("ok_button"));
		// With 2 photos selected the label is the finish string followed by "(2/9)"; the 9 is
		// fixed in the text.
		okButton.setText(LocalStrings.getString("finish") + "(" + PhotoSelection.selectedItems.size()
				+ "/" + 9+ ")");
	}
	
	/**
	 * Returns true and refreshes the label only when the item was selected; otherwise nothing
	 * changes. Button enabling is left untouched here.
	 */
	final boolean removeSelected(ImageItem item) {
		boolean result = false;
		if (PhotoSelection.selectedItems.contains(item)) {
			PhotoSelection.selectedItems.remove(item);
			okButton.setText(LocalStrings.getString("finish") + "(" + PhotoSelection.selectedItems.size()
					+ "/" + 9+ ")");
			result = true;
		}
		return result;
	}
	
	private void setListeners() {
		gridAdapter
				.setOnItemCheckListener(new AlbumItemCheckListener(AlbumActivity.this));
		okButton.setOnClickListener(new AlbumConfirmListener(this));
	}
	
	/**
	 * Both branches rewrite the label; the first enables both buttons with white text, the second
	 * makes them unclickable with grey text.
	 */
	public void isShowOkBt() {
		if (PhotoSelection.selectedItems.size() > 0) {
			okButton.setText(LocalStrings.getString("finish") + "(" + PhotoSelection.selectedItems.size()
					+ "/" + 9 + ")");
			previewButton.setPressed(true);
			okButton.setPressed(true);
			previewButton.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			previewButton.setTextColor(Color.WHITE);
		} else {
			okButton.setText(LocalStrings.getString("finish") + "(" + PhotoSelection.selectedItems.size()
					+ "/" + 9+ ")");
			previewButton.setPressed(false);
			previewButton.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
			previewButton.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(LocalStrings.getLayoutId("plugin_camera_album"));//R.layout.plugin_camera_album
		context = this;
		// Joining ActivityStack.activities is what lets the back handler below finish this
		// activity with the others.
		ActivityStack.activities.add(this);
		OverAllVariable.allactivity.add(this);
		noPicturesBitmap = BitmapFactory
				.decodeResource(getResources(), LocalStrings.getDrawableId("plugin_camera_no_pictures"));
		// initViews must run first: setListeners and isShowOkBt use the adapter and buttons it
		// creates.
		initViews();
		setListeners();
		isShowOkBt();
	}
	
	/**
	 * Closes the photo activities, drops the temporary selection and returns to the commit page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes all stacked photo activities, this one included; other keys do the default.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		int i;
		if (ActivityStack.activities != null) {
			for (i = 0; i < ActivityStack.activities.size(); i++) {
				ActivityStack.activities.get(i).finish();
			}
		}
		// Each item in listd is dropped from the shared selection, then listd is emptied so it is
		// not removed twice.
		if(OverAllVariable.listd!=null){
			for (i = 0; i < OverAllVariable.listd.size(); i++) {
				PhotoSelection.selectedItems.remove(OverAllVariable.listd.get(i));
			}
			OverAllVariable. listd.clear();	
		}	
		// The intent is the one this activity was launched with, so its extras travel on to
		// CommitActivity.
		intent.setClass(context, CommitActivity.class);
		startActivity(intent);
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onRestart() {
		// The selection is static and can change while this activity is stopped, so the checks and
		// buttons are read from it again.
		gridAdapter.notifyDataSetChanged(); 
		isShowOkBt();	
		super.onRestart();
	}
}
