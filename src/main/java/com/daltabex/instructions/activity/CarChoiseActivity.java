/*
 * Lets the user pick a car from an alphabetical brand list with a letter side bar, built from
 * brand resource arrays. In default mode, when neither CommitActivity.fromCommit nor
 * TIconCarFragment.needRefresh is set, a ★ section of the car types saved in DataUtils comes
 * before the brands. A chosen series goes back to the caller as the "CarSeries" extra, while a
 * chosen car type is stored in DataCarUtils or DataUtils, depending on needRefresh, before the
 * activity ends with RESULT_OK. Pressing back clears both mode flags.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataCarUtils;
import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.activity.fragment.TIconCarFragment;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.component.CarListWindow;
import com.daltabex.instructions.component.SpellingSideBar;
import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.SpellListItem;

import java.util.ArrayList;
import java.util.List;

public class CarChoiseActivity extends BaseActivity {

	List<SpellListItem> spellItems;
	
	private String[] firstLetters = null;
	CarChoiseAdapter spellAdapter = null;
	ListView listView = null;
	
	LayoutInflater inflater;
	
	/**
	 * Parallel arrays read at the same index; each must be at least as long as brandName, whose
	 * length drives the loop.
	 */
	private int[] brandPk;
	private String[] brandIcon;
	private String[] brandName;
	private String[] brandSpelling;
	
	int selectedIndex = -1;
	CarListWindow carListWindow;
	/** 品牌图标所在的目录 */
	static String ICO_PATH;
	
	/**
	 * 选中车系
	 * @param series
	 */
	void gotoCarNumSelect(CarSeries series) {
		// The launching intent is reused as the result, so its extras come back alongside
		// "CarSeries".
		Intent intent = getIntent();
		intent.putExtra("CarSeries", series);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
	
	/**
	 * 位置选择的车
	 * @param carType
	 */
	void gotoCarType(CarType carType) {
		// needRefresh picks the store that receives the chosen type.
		if (TIconCarFragment.needRefresh) {
			DataCarUtils.setCarType(carType);
		}else {
			DataUtils.setCarType(carType);
		}
		this.setResult(RESULT_OK, this.getIntent());
		this.finish();
	}
	
	/**
	 * 构造拼音列表，加入按品牌存储的车
	 */
	@SuppressLint("DefaultLocale")
	private void buildSpellList() {
		spellItems = new ArrayList<SpellListItem>();
		StringBuilder letters = new StringBuilder();
		// ★ leads the side bar letters only in default mode.
		if (!CommitActivity.fromCommit && !TIconCarFragment.needRefresh) {
			letters.append("★");
		}
		String preItem = "";

		if (!CommitActivity.fromCommit && !TIconCarFragment.needRefresh) {
			List<CarType> carTypes = DataUtils.getCarType();
			if (!carTypes.isEmpty()) {
				spellItems.add(new SpellListItem("★", 1));
				for(int i=0;i<carTypes.size();i++){
					CarType rT = carTypes.get(i);
					// A saved type is shown as series name, a space, then type name, under the
					// series' brand pk and icon.
					spellItems.add(new SpellListItem(rT.getSeries().getBrandPk().intValue(), rT.getSeries().getBrandIcon(), new StringBuilder(
							String.valueOf(rT.getSeries().getName())).append(" ").append(rT.getName()).toString(), "★"));
				}
			}
		}
		for(int i=0;i<brandName.length;i++){
			SpellListItem spItem = new SpellListItem(brandPk[i], brandIcon[i], brandName[i], brandSpelling[i]);
			// Each spelling must be non-empty, since its first character is taken and upper-cased.
			String itemFirst = spItem.getSpell().substring(0, 1).toUpperCase();
			// A header is added only when the letter changes, so spellings sorted like "aodi",
			// "baoma", "benchi" give one header A and one header B.
			if(!preItem.equals(itemFirst)){
				letters.append(","+itemFirst);
				preItem = itemFirst; //注意，只在首字母更变时更新
				spellItems.add(new SpellListItem(itemFirst, 1));
			}
			spellItems.add(spItem);
		}
		  
		// In default mode letters "★,A,B" split into ★, A and B for the side bar.
		firstLetters = letters.toString().split(",");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		OverAllVariable.allactivity.add(this);
		// Brand icons are read under the app's files directory in "brand".
		ICO_PATH = getFilesDir().getAbsolutePath() + "/brand";
		// The arrays are loaded before buildSpellList, which indexes them.
		brandPk = getResources().getIntArray(R.array.brand_pk);
		brandIcon = getResources().getStringArray(R.array.brand_icon);
		brandName = getResources().getStringArray(R.array.brand_name);
		brandSpelling = getResources().getStringArray(R.array.brand_spelling);
		
		buildSpellList();
		
		setContentView(R.layout.ins_page_spell_tree);
		
		this.findViewById(R.id.page_title_back).setOnClickListener(
				new CarChoiseCloseListener(this));
		((TextView) this.findViewById(R.id.page_title_text)).setText(R.string.ins_select_car);

		listView = (ListView) findViewById(R.id.spell_tree_list);

		SpellingSideBar sideBar = (SpellingSideBar) findViewById(R.id.ins_sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.spell_dialog));
		// firstLetters is ready here because buildSpellList ran before the layout was set.
		sideBar.setFirstCases(firstLetters);
		sideBar.setOnTouchingLetterChangedListener(new LetterSideBarListener(this));

		listView.setOnItemClickListener(new CarBrandItemClickListener(this));
		spellAdapter = new CarChoiseAdapter(this);
		listView.setAdapter(spellAdapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears both static mode flags so the next entry starts in default mode.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommitActivity.fromCommit = false;
			TIconCarFragment.needRefresh = false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
