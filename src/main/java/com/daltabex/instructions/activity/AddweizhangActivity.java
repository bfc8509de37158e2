/*
 * Form page for adding or editing a car whose traffic violations are queried. onCreate wires views
 * to helper listener classes, takes an optional car to edit from the intent, and loads car sizes
 * from the local cache or the server. The city picker returns through onActivityResult code 3 with
 * the frame and engine digit counts; model choice returns through code 2 and is read from the
 * front of the recent list. sendMessage validates the form, then either stores the list locally
 * when no user is logged in or posts it to the server. submitQuery then finishes the page.
 */
package com.daltabex.instructions.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.IllRegion;
import com.daltabex.instructions.model.UserCar;
import com.daltabex.instructions.model.WzCarSize;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加或修改查违章的车辆：查询城市、车型、车牌、车架号与发动机号（按城市的要求）、车辆类型、备注。
 * 登录时存到服务器，未登录时存在本机。
 */
public class AddweizhangActivity extends BaseActivity {
	/** 车辆信息改过 */
	static boolean carChanged;

	/**
	 * Inflated layout, also the parent for the bottom popup and the window whose token is used to
	 * hide the keyboard.
	 */
	View rootView;
	View anchorView;
	/**
	 * Bottom popup shared by the plate prefix grid and the car size list; each opener makes only
	 * one of them visible.
	 */
	PopupWindow sortPopup;
	PopupWindow popupWindow;
	View popupView;
	TextView cityText, carSizeText, prefixText;
	EditText plateEdit;
	String plateText;
	int plateCursor;
	boolean plateLocked;
	int lastPlateLength;
	int frameLength, engineLength;
	/** 修改时为打开这辆车的位置，添加时为 null */
	Object editSource;
	/**
	 * The car passed as "wzc" when editing, or null when adding; its old plate finds the stored
	 * entry to replace.
	 */
	UserCar editingCar;
	/**
	 * Set by checkSamePlate; it starts true so a form that was never checked can be submitted.
	 */
	boolean canSubmit = true;
	boolean loadFailed;
	List<WzCarSize> carSizeList;
	/**
	 * Maps display name to value, so the chosen label can be turned back into the type saved with
	 * the car.
	 */
	Map<String, String> carSizeMap = new HashMap<String, String>();
	ListView carSizeListView;
	Object selectedCarSize;
	/**
	 * Car size value of the edited car, used by loadCarSizes to show its label.
	 */
	String selectedValue;
	private GridView prefixGrid;
	private TextView carText;
	private EditText frameEdit, engineEdit, remarkEdit;
	/** 所选城市要求的车架号、发动机号位数 */
	private int frameDigits, engineDigits;
	/** 选中的车型 */
	UserCar car = new UserCar();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.ins_page_addweizhang, null);
		setContentView(rootView);
		anchorView = rootView;
		// Registered so OverAllVariable.clearActivity can finish this page together with the
		// others.
		OverAllVariable.allactivity.add(this);
		((TextView) findViewById(R.id.page_title_text)).setText(R.string.ins_title_add_wz);
		findViewById(R.id.page_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cityText = (TextView) findViewById(R.id.add_city);
		findViewById(R.id.add_city_layout).setOnClickListener(new CityPickListener(this));
		carText = (TextView) findViewById(R.id.add_car);
		findViewById(R.id.add_car_layout).setOnClickListener(new AddweizhangCarChoiceListener(this));
		prefixText = (TextView) findViewById(R.id.add_prefix);
		prefixText.setOnClickListener(new CitySortPopupListener(this));
		plateEdit = (EditText) findViewById(R.id.add_plate);
		plateEdit.addTextChangedListener(new PlateNumberWatcher(this));
		frameEdit = (EditText) findViewById(R.id.add_frame);
		frameEdit.addTextChangedListener(new PlateInputWatcher(this, frameEdit, 0));
		engineEdit = (EditText) findViewById(R.id.add_engine);
		engineEdit.addTextChangedListener(new PlateInputWatcher(this, engineEdit, 1));
		findViewById(R.id.add_frame_help).setOnClickListener(new HelpClickListener(this));
		findViewById(R.id.add_engine_help).setOnClickListener(new HelpClickListener(this));
		carSizeText = (TextView) findViewById(R.id.add_carsize);
		findViewById(R.id.add_carsize_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInput();
				prefixGrid.setVisibility(View.GONE);
				carSizeListView.setVisibility(View.VISIBLE);
				// Switches the shared popup to the car size list before showing it at the bottom.
				sortPopup.showAtLocation(rootView, android.view.Gravity.BOTTOM, 0, 0);
			}
		});
		remarkEdit = (EditText) findViewById(R.id.add_remark);
		findViewById(R.id.add_submit).setOnClickListener(new SubmitClickListener(this));

		View sortView = LayoutInflater.from(this).inflate(R.layout.ins_popup_sort, null);
		// A focusable popup receives touches and the back key.
		sortPopup = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		sortView.findViewById(R.id.sort_cancel).setOnClickListener(new DismissClickListener(this));
		prefixGrid = (GridView) sortView.findViewById(R.id.sort_prefix_grid);
		carSizeListView = (ListView) sortView.findViewById(R.id.carsize_list);
		carSizeListView.setOnItemClickListener(new CarSizeItemClickListener(this));
		popupWindow = new PopupWindow(this);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);

		// Any non-null "type" extra puts submitQuery in edit mode.
		editSource = getIntent().getSerializableExtra("type");
		editingCar = (UserCar) getIntent().getSerializableExtra("wzc");
		if (editingCar != null) {
			// Filled before loadCarSizes so selectedValue is already set when the cached list
			// picks the label.
			showCar(editingCar);
		}
		loadCarSizes();
	}

	/** 修改时填入原来的信息 */
	private void showCar(UserCar old) {
		car = old;
		// Stored cities are separated by commas; the label uses runs of spaces, which sendMessage
		// later splits on.
		cityText.setText(old.getCity().replace(",", "      "));
		carText.setText(StringUtils.isEmpty(old.getName()) ? "" : old.getName() + " " + old.getCarName());
		prefixText.setText(old.getPrefix());
		plateEdit.setText(old.getLicence());
		frameEdit.setText(old.getCframe());
		engineEdit.setText(old.getEngine());
		remarkEdit.setText(old.getRemark());
		selectedValue = old.getType();
		selectedCarSize = old.getType();
		// 这辆车的城市要几位车架号与发动机号，如选了城市时那样（地区存在本机）
		String cached = DataUtils.getDiver(DataUtils.CITY_ALL);
		if (cached != null) {
			// Splits on commas and whitespace so both forms give names: "A,B" and "A      B" both
			// give [A, B].
			List<String> names = Arrays.asList(old.getCity().split("[,\\s]+"));
			// The cache holds a whole server reply and is parsed with the same Result wrapper;
			// each region and each of its children is matched by name.
			for (IllRegion region : JsonUtils.<List<IllRegion>>getResult(cached,
					new WeizhangRegionTypeToken(null).getType()).getValue()) {
				List<IllRegion> each = new ArrayList<IllRegion>(region.getChildren());
				each.add(region);
				for (IllRegion one : each) {
					if (names.contains(one.getName())) {
						// When several matched places require digits, the largest count wins: 6
						// and 4 give 6.
						frameDigits = Math.max(frameDigits, one.getF());
						engineDigits = Math.max(engineDigits, one.getE());
					}
				}
			}
		}
		showDigitHints();
	}

	private void showDigitHints() {
		// A count of 0 means the city needs no number, so the hint says so instead of showing a
		// count.
		frameEdit.setHint(frameDigits > 0 ? getString(R.string.ins_hint_frame, frameDigits) : getString(R.string.ins_hint_not_needed));
		engineEdit.setHint(engineDigits > 0 ? getString(R.string.ins_hint_engine, engineDigits) : getString(R.string.ins_hint_not_needed));
	}

	/** 车辆类型：本机有就用本机的，否则从服务器取 */
	private void loadCarSizes() {
		String cached = DataUtils.getDiver(DataUtils.CARSIZE_ALL);
		if (cached != null) {
			// The cached text is a full server reply, parsed the same way as a fresh one.
			carSizeList = JsonUtils.<List<WzCarSize>>getResult(cached, new WzCarSizeListType(this).getType()).getValue();
			for (WzCarSize size : carSizeList) {
				carSizeMap.put(size.getName(), size.getValue());
				// Shows the label whose value matches the edited car's stored type.
				if (size.getValue().equals(selectedValue)) {
					carSizeText.setText(size.getName());
				}
			}
			carSizeListView.setAdapter(new CarSizeAdapter(this));
		} else if (HttpUtils.isConnectInternet(this)) {
			// Requested only when online; otherwise isConnectInternet shows a toast, and the list
			// stays empty until a later load.
			new AsyncHttpClient().post(ConsRemove.get("carsize"), HttpUtils.generate(new HashMap<String, String>()),
					new CarSizeListResponseHandler(this));
		}
	}

	/** 已有同样车牌的车时不能保存 */
	void checkSamePlate(String plate) {
		// plate is the full plate with its prefix, compared with each car's prefix plus number;
		// wzclist must be non-null here.
		for (UserCar other : OverAllVariable.wzclist) {
			if (plate.equals(other.getPrefix() + other.getLicence())) {
				showTips(R.string.ins_tips_plate_same);
				canSubmit = false;
				return;
			}
		}
		// After a duplicate is found, canSubmit stays false until a later check passes.
		canSubmit = true;
	}

	/** 选车牌前缀 */
	void showPrefixGrid() {
		final String[] prefixes = getResources().getStringArray(R.array.plate_prefix);
		// Each prefix reuses the car size item layout and text view.
		prefixGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.ins_item_carsize, R.id.caritem, prefixes));
		prefixGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				prefixText.setText(prefixes[position]);
				sortPopup.dismiss();
			}
		});
		prefixGrid.setVisibility(View.VISIBLE);
		carSizeListView.setVisibility(View.GONE);
	}

	/** 车架号与发动机号在哪里 */
	void showHelp() {
		// Inflated once and reused on later taps.
		if (popupView == null) {
			popupView = LayoutInflater.from(this).inflate(R.layout.ins_popup_help, null);
			popupView.findViewById(R.id.help_close).setOnClickListener(new PopupDismissClickListener(this));
		}
		new PopupShowClickListener(this).onClick(anchorView);
	}

	void closeInput() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				rootView.getWindowToken(), 0);
	}

	/** 检查各项后保存：登录时存到服务器，未登录时存在本机 */
	void sendMessage() {
		String cities = cityText.getText().toString().trim();
		String plate = plateEdit.getText().toString();
		if (StringUtils.isEmpty(cities)) {
			showTips(R.string.ins_title_nocity);
			return;
		}
		// A plate is a prefix plus exactly six characters: "A12345" passes and "A1234" does not.
		if (StringUtils.isEmpty(prefixText.getText().toString()) || plate.length() != 6) {
			showTips(R.string.ins_tips_plate_err);
			return;
		}
		// An entry may be longer than the city's requirement but not shorter; with 0 digits any
		// length passes.
		if (frameEdit.getText().length() < frameDigits) {
			showTips(R.string.ins_tips_frame_err);
			return;
		}
		if (engineEdit.getText().length() < engineDigits) {
			showTips(R.string.ins_tips_engine_err);
			return;
		}
		car.setCity(cities);
		car.setPrefix(prefixText.getText().toString());
		car.setLicence(plate);
		car.setCframe(frameEdit.getText().toString());
		car.setEngine(engineEdit.getText().toString());
		car.setRemark(remarkEdit.getText().toString());
		// Label back to value; a label missing from the map, as when no size was chosen, gives a
		// null type.
		car.setType(carSizeMap.get(carSizeText.getText().toString()));
		// With no logged-in user, the whole list is stored locally and also becomes the shared
		// list.
		if (DataUtils.getUser() == null) {
			List<UserCar> cars = DataUtils.getArray(DataUtils.WZCARLIST_KEY, DataUtils.WZCARLIST_SIZE_NAME);
			if (cars == null) {
				cars = new ArrayList<UserCar>();
			}
			// The entry is found by the car's old plate, so editing the plate still replaces the
			// right entry; when no entry is found the car is appended.
			int index = editingCar == null ? -1 : cars.indexOf(findSame(cars, editingCar));
			if (index >= 0) {
				cars.set(index, car);
			} else {
				cars.add(car);
			}
			DataUtils.putArray(DataUtils.WZCARLIST_KEY, cars, DataUtils.WZCARLIST_SIZE_NAME);
			OverAllVariable.wzclist = cars;
			submitQuery();
			return;
		}
		if (!HttpUtils.isConnectInternet(this)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("u", String.valueOf(DataUtils.getUser().getPk()));
		// k is sent only when the car already has a server key, that is, when editing a saved car.
		if (car.getPk() != null) {
			params.put("k", String.valueOf(car.getPk()));
		}
		// Null fields are sent as empty strings, because generate would otherwise send the text
		// "null".
		params.put("c", car.getCarPk() == null ? "" : String.valueOf(car.getCarPk()));
		params.put("a", car.getCarName() == null ? "" : car.getCarName());
		params.put("m", car.getName() == null ? "" : car.getName());
		params.put("i", car.getIcon() == null ? "" : car.getIcon());
		params.put("p", car.getPrefix());
		params.put("l", car.getLicence());
		params.put("n", car.getRemark());
		params.put("t", car.getType() == null ? "" : car.getType());
		params.put("f", car.getCframe());
		params.put("e", car.getEngine());
		// The server takes cities separated by commas: "A      B" becomes "A,B".
		params.put("r", StringUtils.join(cities.split("\\s+"), ","));
		new AsyncHttpClient().post(ConsRemove.get("wzcarsave"), HttpUtils.generate(params), new ResultResponseHandler(this));
	}

	/** 本机列表中与 old 车牌相同的车 */
	private static UserCar findSame(List<UserCar> cars, UserCar old) {
		for (UserCar each : cars) {
			// Compares prefix plus number; the first match is returned.
			if ((each.getPrefix() + each.getLicence()).equals(old.getPrefix() + old.getLicence())) {
				return each;
			}
		}
		return null;
	}

	/** 保存好了：修改时回到违章结果，添加时去查这辆车的违章 */
	void submitQuery() {
		// Tells the violation page to reload when it is shown again.
		ViolationActivity.needRefresh = true;
		OverAllVariable.usercarwz = car;
		if (editSource != null) {
			// Edit mode flags the change and returns OK to the calling page instead of opening
			// results.
			carChanged = true;
			setResult(RESULT_OK);
		} else {
			Intent intent = new Intent(this, SeeWeizhangActivity.class);
			UserCar shown = car;
			if (DataUtils.getUser() != null) {
				// 登录时结果页按服务器的样子读城市：逗号隔开
				shown = new Gson().fromJson(new Gson().toJson(car), UserCar.class);
				shown.setCity(StringUtils.join(car.getCity().split("\\s+"), ","));
			}
			intent.putExtra("wzc", shown);
			startActivity(intent);
		}
		// Finished in both cases, so going back does not return to the form.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// Code 3 is the city picker, which returns the label, the plate prefix and the digit
		// counts; a missing count defaults to 0, meaning not needed.
		if (requestCode == 3 && data != null) {
			cityText.setText(data.getStringExtra("city"));
			prefixText.setText(data.getStringExtra("jc"));
			frameDigits = data.getIntExtra("f", 0);
			engineDigits = data.getIntExtra("e", 0);
			showDigitHints();
		} else if (requestCode == 2 && !DataUtils.getCarType().isEmpty()) {
			CarType type = DataUtils.getCarType().get(0);
			car.setName(type.getSeries().getName());
			car.setCarName(type.getName());
			car.setCarPk(type.getPk());
			car.setIcon(type.getSeries().getBrandIcon());
			carText.setText(car.getName() + " " + car.getCarName());
		}
	}
}
