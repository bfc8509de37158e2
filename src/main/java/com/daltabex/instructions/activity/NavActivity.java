/*
 * Shows a three-page swipeable intro with images on each page and a button on the last page.
 * onCreate inflates each page, fills its logo and background images, and collects the pages and
 * their image views into lists. It then sets NavPagerAdapter and NavPageChangeListener on the
 * pager, both built with this activity. The "about" extra changes two things: without it,
 * transitions are set to none; with it, the last page's button text changes. onDestroy drops the
 * page views.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.util.ViewUtils;
import com.daltabex.instructions.base.BaseFragmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class NavActivity extends BaseFragmentActivity{

	private ViewPager viewPager;
	
	/**
	 * Package-visible so the page-change listener can reach it.
	 */
	float indicatorX;

	ImageView bgImage;
	
	int indicatorOffset;
	
	String aboutText;
	
	private View navPageOne;
	private View navPageTwo;
	private View navPageThree;
	
	private List<ImageView> pageImages;
	List<View> pages;
	
	/**
	 * Decodes a raw resource as RGB_565, two bytes per pixel instead of four for ARGB_8888, with
	 * the purgeable and input-shareable options set. The stream is closed after decoding, and a
	 * failure to close is ignored.
	 */
	private BitmapDrawable loadBitmap(int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options(); 
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		InputStream in = getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
		try {
			in.close();
		} catch (IOException e) {
		}
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		return drawable;
	}
	/**
	 * Returns null when the lookup throws, so the image view is given a null drawable instead of
	 * the exception propagating.
	 */
	private Drawable loadDrawable(int resId) {
		Drawable drawable = null;
		try {
			drawable = getResources().getDrawable(resId);
		} catch (Exception e) {
			
		}
		return drawable;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ins_page_nav);
		
		LoadingActivity.finishInstance();
		
		pages = new ArrayList<View>();
		pageImages = new ArrayList<ImageView>();
		
		// Null when the extra is missing; then the entry and exit animations are replaced by
		// R.anim.none.
		aboutText = (String)this.getIntent().getSerializableExtra("about");
		if(aboutText == null) {
			this.overridePendingTransition(R.anim.none, R.anim.none);
		}
		
		LayoutInflater inflater = getLayoutInflater();
		
		// One decoded logo drawable is shared by the logo views on all three pages.
		BitmapDrawable logoBitmap = loadBitmap(R.drawable.ins_ico_hides);
		
		navPageOne = inflater.inflate(R.layout.ins_item_nav_one, null);
		ImageView logo1 = (ImageView)navPageOne.findViewById(R.id.logo);
		logo1.setImageDrawable(logoBitmap);
		ImageView tv1 = (ImageView)navPageOne.findViewById(R.id.tv);
		ImageView bg1 = (ImageView)navPageOne.findViewById(R.id.bg);
		bg1.setImageDrawable(loadDrawable(R.drawable.ins_ico_nav_one));
		// pageImages collects ten views in page order: logo, tv and bg for pages one and two, then
		// logo, tv, tv2 and bg for page three.
		pageImages.add(logo1);
		pageImages.add(tv1);
		pageImages.add(bg1);
		
		navPageTwo = inflater.inflate(R.layout.ins_item_nav_two, null);
		ImageView logo2 = (ImageView)navPageTwo.findViewById(R.id.logo);
		logo2.setImageDrawable(logoBitmap);
		ImageView tv2 = (ImageView)navPageTwo.findViewById(R.id.tv);
		ImageView bg2 = (ImageView)navPageTwo.findViewById(R.id.bg);
		bg2.setImageDrawable(loadDrawable(R.drawable.ins_ico_nav_two));
		pageImages.add(logo2);
		pageImages.add(tv2);
		pageImages.add(bg2);
		
		navPageThree = inflater.inflate(R.layout.ins_item_nav_three, null);
		ImageView logo3 = (ImageView)navPageThree.findViewById(R.id.logo);
		logo3.setImageDrawable(logoBitmap);
		ImageView tv3 = (ImageView)navPageThree.findViewById(R.id.tv);
		tv3.setImageDrawable(loadBitmap(R.drawable.ins_ico_nav_three_img));
		ImageView tv4 = (ImageView)navPageThree.findViewById(R.id.tv2);
		ImageView bg3 = (ImageView)navPageThree.findViewById(R.id.bg);
		bg3.setImageDrawable(loadDrawable(R.drawable.ins_ico_nav_three));
		pageImages.add(logo3);
		pageImages.add(tv3);
		pageImages.add(tv4);
		pageImages.add(bg3);
		if(aboutText != null) {
			((TextView)navPageThree.findViewById(R.id.bt)).setText(R.string.ins_about_nav);
		}
		// The click listener is attached whatever the button text is.
		navPageThree.findViewById(R.id.bt).setOnClickListener(new NavButtonClickListener(this));

		pages.add(navPageOne);
		pages.add(navPageTwo);
		pages.add(navPageThree);
		
		viewPager = (ViewPager)findViewById(R.id.pic_pager);
		bgImage = (ImageView)findViewById(R.id.bg);

		// Holds the value ViewUtils.dipTOpx returns for 17.
		indicatorOffset = ViewUtils.dipTOpx(this, 17f);
		
		NavPagerAdapter adapter = new NavPagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new NavPageChangeListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Drops the inflated pages so the fields no longer reference them after destruction.
		navPageOne = null;
		navPageTwo = null;
		navPageThree = null;
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

}
