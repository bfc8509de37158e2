/*
 * Builds a grouped city picker from resource arrays: letter headers, group rows each holding a
 * list of city maps keyed "pk" and "name", and the matching letters for the side bar. Each city is
 * attached to its group through cityParent, which is looked up by group pk. The "city" extra marks
 * the selected city in CityAdapter. returnCity sends a chosen pk and name back as extras "k" and
 * "n" with RESULT_OK.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.component.CityAdapter;
import com.daltabex.instructions.component.SpellingSideBar;
import com.daltabex.instructions.model.SpellListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityChoiseActivity extends BaseActivity {

	/**
	 * Used as indexes into a lookup array of orgName.length + 4 slots, so each pk must be below
	 * that size.
	 */
	private int[] orgPk; //城市分组编号
	private int[] cityPk;//城市编号
	/**
	 * Each value must equal some orgPk, or the child list lookup finds no group.
	 */
	private int[] cityParent; //城市所属分组
	private String[] orgName;
	private String[] cityName;
	private String[] orgSpelling;
	
	private String[] firstLetters = null;
	
	CityAdapter cityAdapter = null;
	
	List<SpellListItem> spellItems = new ArrayList<SpellListItem>();
	
	ListView listView = null;
	private TextView titleText;
	
	@SuppressLint("DefaultLocale")
	private void buildSpellList() {
		
		
		// Indexed by group pk, not by position: 10 groups give 14 slots, 0 to 13.
		SpellListItem[] orgs = new SpellListItem[orgName.length + 4];
		String preItem = "";
		StringBuilder letters = new StringBuilder();
		SpellListItem groupItem = null;
		for(int i=0;i<orgName.length;i++){
			String itemFirst = orgSpelling[i].substring(0, 1).toUpperCase();
			if(!preItem.equals(itemFirst)){
				letters.append(","+itemFirst);
				//首个标题使用第一个分组的名称
				spellItems.add(new SpellListItem(i == 0 ? orgName[i] : itemFirst, itemFirst, 0));
				preItem = itemFirst;
			}
			// The first group becomes a bare item with flag 2 and no pk or name, yet its slot
			// still collects the cities whose parent is its pk.
			if (i == 0) {
				groupItem = new SpellListItem();
				groupItem.setFlag(2);
			} else {
				groupItem = new SpellListItem(orgPk[i], orgName[i], orgSpelling[i], 1);
			}
			groupItem.setChildren(new ArrayList<Map<String, String>>());
			orgs[orgPk[i]] = groupItem;
			spellItems.add(groupItem);
		}
		
		for (int i=0;i<cityName.length;i++){
			Map<String, String> city = new HashMap<String, String>();
			city.put("pk", String.valueOf(cityPk[i]));
			city.put("name", cityName[i]);
			orgs[cityParent[i]].getChildren().add(city);
		}
		// Dropping the leading comma turns ",A,B" into A and B; at least one group is needed,
		// since substring(1) of an empty builder throws.
		firstLetters = letters.substring(1).split(",");
	}

	final void returnCity(Integer k, String n) {
	      // getIntent gives the same intent each time, so both extras land on the one returned
	      // below.
	      getIntent().putExtra("k", k);
	      getIntent().putExtra("n", n);
	      // The pk and name go back as extras "k" and "n".
	      setResult(RESULT_OK, getIntent());
	      finish();
	   }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_spell_tree);
		OverAllVariable.allactivity.add(this);
		// Without the extra, 0 is passed to the adapter as the selected city.
		int sCity = getIntent().getIntExtra("city", 0);

		// All six arrays must be loaded before buildSpellList reads them.
		orgPk = getResources().getIntArray(R.array.org_pk);
		cityPk = getResources().getIntArray(R.array.city_pk);
		cityParent = getResources().getIntArray(R.array.city_parent);
		orgName = getResources().getStringArray(R.array.org_name);
		cityName = getResources().getStringArray(R.array.city_name);
		orgSpelling = getResources().getStringArray(R.array.org_spelling);
		
		buildSpellList();

		listView = (ListView) findViewById(R.id.spell_tree_list);
		
		titleText = (TextView) this.findViewById(R.id.page_title_text);
		titleText.setText(R.string.ins_title_city);

		SpellingSideBar sideBar = (SpellingSideBar) findViewById(R.id.ins_sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.spell_dialog));
		sideBar.setFirstCases(firstLetters);
		sideBar.setOnTouchingLetterChangedListener(new CityChoiseLetterListener(this));
		
		listView.setOnItemClickListener(new CityChoiseItemClickListener(this));
		// The adapter receives the built list itself, together with the leaf click listener.
		cityAdapter = new CityAdapter(this, spellItems, false, new CityChoiseLeafClickListener(this) );
		cityAdapter.setSelectedCity(sCity);
		listView.setAdapter(cityAdapter);
	}	
}
