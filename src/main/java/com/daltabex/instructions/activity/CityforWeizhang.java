/*
 * Lets the user pick cities from a pinyin-sorted region list and shows the picks as removable
 * chips in a horizontal header. The region list is first built from a cached JSON string, then a
 * refresh request is posted when the device is online. buildSpellList turns the regions into a
 * flat list of section headers and rows for the adapter and the side bar, and records each
 * region's code and the two number limits by name. selectRegion and onClick both edit
 * selectedCities, then redraw the header and the list so the chips and the rows agree.
 */
package com.daltabex.instructions.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.component.CarListWindow;
import com.daltabex.instructions.component.SpellingSideBar;
import com.daltabex.instructions.model.CarManu;
import com.daltabex.instructions.model.IllRegion;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.SpellListItem;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择查违章的城市（最多 10 个）：按拼音排列，直辖市在前，有下属地区的从右侧弹出再选。
 */
public class CityforWeizhang extends BaseActivity implements View.OnClickListener {
	/** 弹出的地区可多选，选一次后清除 */
	public static boolean multiSelect;
	/** 地区窗口打开着 */
	static boolean carListShowing;

	/**
	 * Chosen city names in the order they were added; a header chip's tag is its index in this
	 * list.
	 */
	List<String> selectedCities = new ArrayList<String>();
	/** 城市名到车牌简称、车架号位数、发动机号位数 */
	Map<String, String> cityCodes = new HashMap<String, String>();
	/**
	 * Keyed by region name and filled by remember for top-level regions and their children alike,
	 * so a later region with the same name overwrites an earlier one.
	 */
	Map<String, String> limitF = new HashMap<String, String>();
	Map<String, String> limitE = new HashMap<String, String>();
	/** 城市名到下属地区（CarManu） */
	Map<String, List<CarManu>> subCityMap = new HashMap<String, List<CarManu>>();
	Map<String, String> positionMap = new HashMap<String, String>();
	/**
	 * Flat adapter data: one header item (type 1) per section letter, followed by that section's
	 * region items (type 0).
	 */
	List<SpellListItem> spellItems = new ArrayList<SpellListItem>();
	int selectedIndex;
	LinearLayout headLayout;
	HorizontalScrollView scrollView;
	View anchorView;
	ListView listView;
	LayoutInflater inflater;
	/** 地区窗口的高度 */
	int regionWindowHeight;
	CarListWindow carListWindow;
	CitySpellListAdapter spellAdapter;
	List<IllRegion> regions = new ArrayList<IllRegion>();
	long firstTime;
	private SpellingSideBar sideBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_city_wz);
		OverAllVariable.allactivity.add(this);
		inflater = LayoutInflater.from(this);
		((TextView) findViewById(R.id.page_title_text)).setText(R.string.ins_title_wz_city);
		findViewById(R.id.page_title_back).setOnClickListener(new WeizhangCityCancelListener(this));
		TextView confirm = (TextView) findViewById(R.id.page_title_button);
		confirm.setText(R.string.ins_button_ok);
		confirm.setVisibility(View.VISIBLE);
		confirm.setOnClickListener(new WeizhangCityConfirmListener(this));
		headLayout = (LinearLayout) findViewById(R.id.city_head);
		scrollView = (HorizontalScrollView) findViewById(R.id.city_scroll);
		listView = (ListView) findViewById(R.id.spell_tree_list);
		anchorView = listView;
		// Integer math multiplies before dividing, so a 1920-pixel display gives 1280.
		regionWindowHeight = getWindowManager().getDefaultDisplay().getHeight() * 2 / 3;
		sideBar = (SpellingSideBar) findViewById(R.id.ins_sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.spell_dialog));
		sideBar.setOnTouchingLetterChangedListener(new WeizhangCityLetterListener(this));
		spellAdapter = new CitySpellListAdapter(this);
		listView.setAdapter(spellAdapter);
		listView.setOnItemClickListener(new WeizhangCityItemClickListener(this));

		String chosen = getIntent().getStringExtra("citytv");
		if (!StringUtils.isEmpty(chosen)) {
			// The string is trimmed and split on runs of whitespace, so "A  B " gives two cities,
			// A and B.
			selectedCities.addAll(Arrays.asList(chosen.trim().split("\\s+")));
			drawHead();
		}
		// 地区有更新时才从服务器取，否则用本机的
		String cached = DataUtils.getDiver(DataUtils.CITY_ALL);
		if (cached != null) {
			// The type token supplies the generic type that the JSON parser needs to build a
			// Result holding a list of IllRegion.
			Result<List<IllRegion>> result = JsonUtils.getResult(cached, new WeizhangRegionTypeToken(this).getType());
			regions = result.getValue();
			buildSpellList();
		}
		if (HttpUtils.isConnectInternet(this)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("tsp", String.valueOf(DataUtils.getDiver(DataUtils.WZCITY_FIRST_TIME)));
			new AsyncHttpClient().post(ConsRemove.get("cityforwz"), HttpUtils.generate(params),
					new WeizhangCityResponseHandler(this));
		}
	}

	/** 按拼音排好城市：没有下属地区的（直辖市）在“#”下，其余按首字母 */
	void buildSpellList() {
		// Only spellItems is cleared; the name-keyed maps are overwritten entry by entry, so
		// rebuilding from the same data gives the same result.
		spellItems.clear();
		List<IllRegion> sorted = new ArrayList<IllRegion>(regions);
		// Rows in the same section sort by spelling, and "#" sorts ahead of every letter. For
		// example, a childless Beijing (#), Guangdong (G) and Anhui (A) sort as Beijing, Anhui,
		// Guangdong.
		Collections.sort(sorted, new Comparator<IllRegion>() {
			@Override
			public int compare(IllRegion a, IllRegion b) {
				return section(a).equals(section(b)) ? a.getSpelling().compareTo(b.getSpelling())
						: section(a).equals("#") ? -1 : section(b).equals("#") ? 1 : section(a).compareTo(section(b));
			}
		});
		List<String> letters = new ArrayList<String>();
		for (IllRegion region : sorted) {
			String letter = section(region);
			// After sorting, each section's rows are contiguous, so a header is added only once,
			// just before its first row.
			if (!letters.contains(letter)) {
				letters.add(letter);
				spellItems.add(new SpellListItem(letter, letter, 1));
			}
			spellItems.add(new SpellListItem(region.getPk(), region.getName(), region.getSpelling(), 0));
			remember(region);
			List<CarManu> children = new ArrayList<CarManu>();
			for (IllRegion child : region.getChildren()) {
				remember(child);
				CarManu manu = new CarManu();
				manu.setName(child.getName());
				children.add(manu);
			}
			subCityMap.put(region.getName(), children);
		}
		// The side bar gets the letters in the same order as the list headers, so touching a
		// letter can map to its header.
		sideBar.setFirstCases(letters.toArray(new String[letters.size()]));
		spellAdapter.notifyDataSetChanged();
	}

	private static String section(IllRegion region) {
		// A region with no children goes under "#"; otherwise it goes under the upper-cased first
		// character of its spelling.
		return region.getChildren().isEmpty() ? "#" : region.getSpelling().substring(0, 1).toUpperCase();
	}

	private void remember(IllRegion region) {
		cityCodes.put(region.getName(), region.getJc());
		limitF.put(region.getName(), String.valueOf(region.getF()));
		limitE.put(region.getName(), String.valueOf(region.getE()));
	}

	/** 顶部显示选中的城市，点城市后的叉去掉它 */
	private void drawHead() {
		// The chips are rebuilt from scratch, so after a removal each tag again matches its
		// current index.
		headLayout.removeAllViews();
		for (int i = 0; i < selectedCities.size(); i++) {
			View headView = inflater.inflate(R.layout.ins_item_head_cityweizhang, headLayout, false);
			((TextView) headView.findViewById(R.id.one_city)).setText(selectedCities.get(i));
			ImageView delete = (ImageView) headView.findViewById(R.id.one_dl);
			delete.setTag(i);
			delete.setOnClickListener(this);
			headLayout.addView(headView);
		}
		// The target x is twice the screen width, beyond the content, and HorizontalScrollView
		// clamps it, so the view lands at the right end where the newest chip is.
		scrollView.scrollTo(2 * getWindowManager().getDefaultDisplay().getWidth(), 0);
	}

	/** 地区窗口中选中或取消一个地区 */
	void selectRegion(String region, boolean selected) {
		if (selected) {
			selectedCities.add(region);
		} else {
			// remove(Object) drops only the first entry equal to this name.
			selectedCities.remove(region);
		}
		drawHead();
		spellAdapter.notifyDataSetChanged();
	}

	/** 去掉顶部的一个城市 */
	@Override
	public void onClick(View v) {
		// The tag is unboxed to an int so that List.remove(int) removes by index, not by object.
		selectedCities.remove(((Integer) v.getTag()).intValue());
		drawHead();
		spellAdapter.notifyDataSetChanged();
	}
}
