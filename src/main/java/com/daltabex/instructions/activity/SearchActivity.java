/*
 * Runs a keyword search, narrowed by the current car when one is set, and shows the results in a
 * list. onCreate reads the current car once and wires the search box's editor action, the cancel
 * text, and the result list with its adapter and item click listener. search posts the trimmed
 * keyword and any car fields, and SearchDataHandler receives the reply. Nothing is sent when
 * offline.
 */
package com.daltabex.instructions.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.InsDesc;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity{

	LayoutInflater inflater;
	
	EditText searchEdit;
	private TextView cancelText;
	ListView listView;
	List<InsDesc> results = new ArrayList<InsDesc>();
	
	/**
	 * Read only in onCreate; null means the search sends no car filters.
	 */
	private CarType currentCar;

	final void search() {
		if(!HttpUtils.isConnectInternet(this)) {}
		else {
			Map<String, String> ps = new HashMap<String, String>();
			// Brand, series and year are sent together or not at all; with no current car only "k"
			// is sent.
			if(currentCar != null) {
			ps.put("b", currentCar.getSeries().getBrandPk().toString());
			ps.put("s", currentCar.getSeries().getPk().toString());
			ps.put("y", currentCar.getYear().toString());
			}
			// The keyword is trimmed, so a box holding only spaces sends an empty "k".
			ps.put("k", searchEdit.getText().toString().trim());

			AsyncHttpClient auth = new AsyncHttpClient();
			auth.post(ConsRemove.get("search"), 
						HttpUtils.generate(ps), new SearchDataHandler(this));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_search);
		inflater = getLayoutInflater();
		OverAllVariable.allactivity.add(this);

		currentCar = DataUtils.getCurrCar();
		
		searchEdit = (EditText)findViewById(R.id.txt_search);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		cancelText = (TextView)findViewById(R.id.search_cancel);
		cancelText.setOnClickListener(new SearchBackClickListener(this));
		
		
		listView = (ListView)findViewById(R.id.main_list_view);
		SearchResultAdapter adapter = new SearchResultAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));
	}
}
