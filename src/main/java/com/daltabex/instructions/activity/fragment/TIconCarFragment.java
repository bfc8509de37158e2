/*
 * Builds the home screen's car carousel: a row of cards and a paged view with one entry per saved
 * car, plus a trailing "add car" slot. onCreateView runs bindViews, computeSizes, bindClicks and
 * initPager in that order. computeSizes needs the pager that bindViews finds, and the cards need
 * the sizes computed before them. carTypes, pageViews, cardImages and cardInfoLayouts are
 * index-aligned, and carTypes holds a null placeholder for the add card. onResume requests the
 * traffic-restriction count. onActivityResult rebuilds everything when cars were added or removed
 * and then restores the selected page.
 */
package com.daltabex.instructions.activity.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.util.DataCarUtils;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ViewUtils;
import com.daltabex.instructions.activity.R;
import com.daltabex.instructions.activity.ViolationActivity;
import com.daltabex.instructions.base.BaseFragment;
import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.CarType;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"ResourceAsColor", "ClickableViewAccessibility","InflateParams","NewApi"})
@TargetApi(11)
public class TIconCarFragment  extends BaseFragment {

	// Static and public, so any class can set it; onResume clears it.
	public static boolean needRefresh = false;
	/** 屏幕宽度  */
	private int screenWidth;
	/** 屏幕高度  */
	private int screenHeight;
	
	boolean needReload;
	/** 限行城市和日期 */
	public static TextView cityText,dateText;
	String cityCode;
	int pagePosition;
	private TextView smsText;
	// 加载的车型
	List<CarType> carTypes = new ArrayList<CarType>();
	// 车辆信息
	List<RelativeLayout> cardInfoLayouts = new ArrayList<RelativeLayout>();
	private RelativeLayout violationLayout;
	private RelativeLayout xianxingLayout;
	// 车辆图片路径格式
	private static String picPathFormat = "/source/image/picture/spic_%d.png";
	// Static; set in onCreateView and rebuilt in onResume if it is empty.
	private static String brandIconBase = null;
	// 车辆图片
	List<ImageView> cardImages = new ArrayList<ImageView>();
	// 页卡宽度
	int   cardWidth;
	
	private LayoutInflater inflater;
	// 滚动页面
	private ViewPager viewPager;	
	List<View> pageViews;	
	private PagerAdapter pagerAdapter;	
	
	float pageScale, pageOffset = 0;
	// True when the last carTypes entry is the null placeholder for the add-car card.
	boolean hasAddCard = true;
	// 选定的车辆位置
	int selectedPos;
	// 指示器图标
	ImageView indicatorImage;
	
	/** 顶部卡片容器 */
	private LinearLayout topLayout;
	HorizontalScrollView topScroll;/** 指示器 */
	private LinearLayout indicatorLayout;
	int marginTop,cardMargin,cardPadding;/** 页卡高度 */
	private int pagerHeight;
	private View rootView;
	
	@SuppressLint("InflateParams")
	@TargetApi(11)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.ins_page_home_car, null);
		
		pageViews = new ArrayList<View>();
		
		this.inflater = inflater;
		
		// 品牌图标的本地地址前缀
		brandIconBase = "file://" + 
						getActivity().getFilesDir().getAbsolutePath() + 
						 File.separator + "brand" ;
					
		bindViews();
		computeSizes();
		bindClicks();
		initPager();
		
		return rootView;
	}

	private void bindViews() {
		// 指示器图标
		indicatorImage = (ImageView) rootView.findViewById(R.id.indicatorsel);
		// 上部信息
		cityText = (TextView) rootView.findViewById(R.id.xx_city);
		dateText = (TextView) rootView.findViewById(R.id.xx_rq);
		
		smsText = (TextView) rootView.findViewById(R.id.car_sms);
		
		// 违章信息
		violationLayout = (RelativeLayout) rootView.findViewById(R.id.weizhang);
		// 85 of 255 leaves the background at about one third opacity.
		violationLayout.getBackground().setAlpha(85);
		// 限行信息
		xianxingLayout = (RelativeLayout) rootView.findViewById(R.id.xianxing);
		xianxingLayout.getBackground().setAlpha(85);
		
		indicatorLayout = (LinearLayout) rootView.findViewById(R.id.indicator);
		// 顶部卡片容器
		topLayout = (LinearLayout) rootView.findViewById(R.id.top_ll);
		// 底部页卡
		viewPager =(ViewPager)rootView.findViewById(R.id.pic_pager);
		topScroll = (HorizontalScrollView)rootView.findViewById(R.id.top_horscroll);
	}

	/**
	 * 初始化页面
	 */
	private void initPager() {
		List<CarType> cl = DataCarUtils.getCarType();
		// With no saved cars, carTypes holds a single null entry, so only the add card is shown.
		if(cl == null || cl.size() <= 0) {
			// 显示默认
			carTypes = new ArrayList<CarType>();
			// 添加空对象
			carTypes.add(null);
			hasAddCard = true;
		} else {
			carTypes = new ArrayList<CarType>();
			carTypes.addAll(cl);
			// Fewer than ten cars get a trailing null add slot: 3 cars give 4 entries, while 10
			// cars give 10 entries and no add card.
			if(carTypes.size() < 10) {
				carTypes.add(null);
				hasAddCard = true;
			} else {
				hasAddCard = false;
			}
		}
		
		// 创建 pager
		createAdapter();
		// pageViews gets one view per carTypes entry before the pager receives its adapter.
		buildPageViews();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new CarPageChangeListener(this));
		viewPager.setOnClickListener(new CarPagerClickListener(this));
		
		buildCards();
		
	}
	
	private void buildCards() {
		// Both containers and both lists are cleared first, so repeated calls do not stack cards;
		// the lists stay index-aligned with carTypes.
		topLayout.removeAllViews();
		indicatorLayout.removeAllViews();
		
		cardImages.clear();
		cardInfoLayouts.clear();
		
		for (int pos = 0; pos < carTypes.size(); pos++) {
			View indicator = LayoutInflater.from(getActivity()).inflate(R.layout.ins_img_indicator,
					 null);
			indicatorLayout.addView(indicator);
			ViewUtils.setMarginsForLinearLayout(indicator, 0, 0,  ViewUtils.dipTOpx(getActivity(), 8.0F),0);
			
			// 创建页卡
			View card = LayoutInflater.from(getActivity()).inflate(R.layout.ins_item_carfragment_pic,
					 null);
			TextView noCarText = (TextView) card.findViewById(R.id.nocar);
			TextView se_t = (TextView) card.findViewById(R.id.se_t);
			ImageView car_add = (ImageView) card.findViewById(R.id.car_add);
			ImageView imm = (ImageView) card.findViewById(R.id.imm);
			ImageView imageView = (ImageView) card
					.findViewById(R.id.imageView);
			ImageView addcar = (ImageView) card.findViewById(R.id.addcar);
			
			ViewUtils.setWAndHView(card.findViewById(R.id.car_info),  this.screenHeight/9, -1);
			cardInfoLayouts.add((RelativeLayout) card.findViewById(R.id.car_info));
			
			// Only this branch allows a null entry; the else branch calls getSeries, so a null may
			// appear only last and only with hasAddCard set.
			if (pos == carTypes.size() - 1 && hasAddCard) {
				// 添加新车
				noCarText.setVisibility(View.VISIBLE);
				se_t.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				car_add.setVisibility(View.GONE);
				addcar.setVisibility(View.VISIBLE);
				
				DisplayUtils.showImage(imageView, "", 0, R.drawable.ins_ico_carbg);
				
			} else {
				// 加载车辆信息
				CarSeries series = carTypes.get(pos).getSeries();
				
				imm.setVisibility(View.VISIBLE);
				noCarText.setVisibility(View.GONE);
				se_t.setVisibility(View.VISIBLE);
				car_add.setVisibility(View.VISIBLE);
				DisplayUtils.showImage(car_add, 
						brandIconBase + series.getBrandIcon(),
						(int) (60 * getResources().getDisplayMetrics().density), 
						R.drawable.ins_ico_scar);
				se_t.setText(series.getName() + "  " + carTypes.get(pos).getName());
				
				DisplayUtils.showImage(imageView, 
						"http://www.autoguide.example/carbook" + 
						String.format(picPathFormat, series.getPk()), 0,
						R.drawable.ins_ico_carmainbg);
				
			}

			// The first card gets a double margin on the left and a half margin on the right, the
			// last card the reverse, and middle cards a half margin on each side. Every card after
			// the first is padded and has its info panel faded to 0 alpha, so only the first one
			// looks selected. With a single entry the first-card branch wins.
			if (pos == 0) {
				ViewUtils.setWAndHADDMarginsForLinearLayout(card, this.pagerHeight, 
						this.cardWidth,  cardMargin*2,0,cardMargin/2,0);
			} else if (pos == carTypes.size() - 1) {
				ViewUtils.setWAndHADDMarginsForLinearLayout(card, this.pagerHeight, 
						this.cardWidth, cardMargin/2,0,cardMargin*2,0);
				imageView.setPadding(0, cardPadding, 0, cardPadding);
				card.findViewById(R.id.car_info).setAlpha((float) 0.0);
			} else {
				ViewUtils.setWAndHADDMarginsForLinearLayout(card, this.pagerHeight, 
						this.cardWidth, cardMargin/2,0,cardMargin/2,0);
				imageView.setPadding(0, cardPadding, 0, cardPadding);
				card.findViewById(R.id.car_info).setAlpha((float) 0.0);
			}
			
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			cardImages.add(imageView);
			topLayout.addView(card);
			
		}
		
		// A single entry happens only when no car is saved, so the page indicator is hidden then.
		if (carTypes.size() == 1) {
			indicatorImage.setVisibility(View.GONE);
			indicatorLayout.setVisibility(View.GONE);
		} else {
			indicatorImage.setVisibility(View.VISIBLE);
			indicatorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 计算尺寸
	 */
	private void computeSizes() {
		// 获取大小
		WindowManager window = getActivity().getWindowManager();
		this.screenWidth = window.getDefaultDisplay().getWidth();
		this.screenHeight = window.getDefaultDisplay().getHeight();
		// 计算显示区域尺寸
		this.cardWidth = (int) (this.screenWidth - this.screenWidth / 8.0 * 2);
		this.pagerHeight = (int) (this.cardWidth * 2 / 3.0) + screenHeight/9;
		this.cardMargin = this.screenWidth / 8 / 2;
		this.cardPadding = (int)(this.cardMargin * 3/4.0);
		this.marginTop = ViewUtils.dipTOpx(getActivity(), 15.0F);
		// 查看器大小
		ViewUtils.setWAndHView(viewPager, this.pagerHeight, this.screenWidth);
		
	}

	/**
	 * 加载限行数据
	 */
	private void loadCarCount() {
		// Offline, this returns without a toast and sends no request.
		if(!HttpUtils.isConnectInternetNoTOAST(getActivity())) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		
		// The saved restriction city wins over the user's city; if neither is set, no "c" key is
		// sent.
		String cityId = DataUtils.getDiver(DataUtils.XIANXING_CITYID);
		if(!StringUtils.isEmpty(cityId)) {
			params.put("c", cityId);
		} else {
			if(DataUtils.getUser() != null &&
					!StringUtils.isEmpty(DataUtils.getUser().getCity())) {
				params.put("c", DataUtils.getUser().getCity() + "");
			}
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ConsRemove.get("xianxingnum"), 
				HttpUtils.generate(params), 
				new XianxingNumResponseHandler(this));
		
	}

	private void bindClicks() {
		violationLayout.setOnClickListener(new ViolationClickListener(this));
		
		xianxingLayout.setOnClickListener(new XianxingClickListener(this));
		
		// 短信
		smsText.setOnClickListener(new SmsClickListener(this));
	}
	
	// 跳转违章查询
	protected void goToViolation() {
		Intent intent = new Intent(getActivity(), ViolationActivity.class);
		getActivity().startActivity(intent);
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The root view is dropped and the card images are detached, so the fragment holds no
		// views or bitmaps after destruction.
		this.rootView = null;
		
		recycleImages();
	}
	
	@TargetApi(11)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// A rebuild runs when the result carries "types" equal to 1 or when needReload is set.
			// The value is parsed from its string form, so an Integer or a numeric String both
			// work, and a non-numeric value throws NumberFormatException.
			if((data != null && data.getSerializableExtra("types") != null && 
					Integer.parseInt(data.getSerializableExtra("types").toString()) == 1)
					 || needReload) {
				// 有增加或删除车辆
				needReload =  false;
				List<CarType> cl = DataCarUtils.getCarType();
				if(cl == null || cl.size() <= 0) {
					// 显示默认
					carTypes = new ArrayList<CarType>();
					// 添加空对象
					carTypes.add(null);
					hasAddCard = true;
				} else {
					carTypes = new ArrayList<CarType>();
					carTypes.addAll(cl);
					if(carTypes.size() < 10) {
						carTypes.add(null);
						hasAddCard = true;
					} else {
						hasAddCard = false;
					}
				}
				
				// Here the cards are built before the adapter; the order does not matter because
				// each only reads carTypes. The page-change listener from initPager stays
				// attached.
				buildCards();
				// 创建 pager
				createAdapter();
				buildPageViews();
				viewPager.setAdapter(pagerAdapter);
			}
			
			// An explicit "pos" extra picks the page; otherwise the old selection is restored only
			// if it still fits the possibly shorter list.
			if (data != null && data.getSerializableExtra("pos") != null) {
				viewPager.setCurrentItem(Integer.parseInt(data.getSerializableExtra("pos").toString()));
			} else if (selectedPos < carTypes.size()){
				viewPager.setCurrentItem(selectedPos);
			}
		}
	}
	
	@Override
	public void onResume() {
		this.needRefresh = false;
		this.loadCarCount();
		
		// brandIconBase is static and may be empty, for example after the first instance's view
		// was recreated, so it is rebuilt here.
		if(StringUtils.isEmpty(brandIconBase)) {
			brandIconBase = "file://" + 
					getActivity().getFilesDir().getAbsolutePath() + 
					 File.separator + "brand" ;
		}
		
		super.onResume();
	}
	
    private void recycleImages() {
    	// 回收图片
		if(cardImages != null) {
			for(int i = 0;i < cardImages.size(); i++) {
				// For ImageView elements this works as a null check.
				if(cardImages.get(i) instanceof ImageView) {
					Drawable drawable = cardImages.get(i).getDrawable();
					// The bitmaps are shared (the loader's cache, the resource placeholders), so
					// they are detached, not recycled: first the bitmap, then the drawable's callback.
					cardImages.get(i).setImageBitmap(null);
					
					if(drawable != null) {
						drawable.setCallback(null);
					}
				}
			}
		}
	}
    
    // 创建 ViewPager 适配器
    private void createAdapter() {

    	// The adapter receives the fragment, so it reads pageViews and carTypes through it.
    	pagerAdapter =  new CarPagerAdapter(this);
    }
    
	public void buildPageViews() {
		
		pageViews.clear();
		for(int n = 0;n < carTypes.size(); n++){
			View view = inflater.inflate(R.layout.ins_item_carviewpager, null);
			// Each listener carries its index n, so a click maps back to the matching carTypes
			// entry.
			view.findViewById(R.id.car_info).setOnClickListener(new CarInfoClickListener(this, n));
			view.findViewById(R.id.car).setOnClickListener(new CarClickListener(this, n));
			
			pageViews.add(view);
		}
	}
}
