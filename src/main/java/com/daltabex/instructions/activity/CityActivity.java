/*
 * Lists the cities with traffic restriction data for the "今日限行" page. onCreate sets up an empty
 * list and its adapter, then posts cityId as "tsp" and "limit" as "t" to the URL ConsRemove holds
 * under "cityforwz". CityListResponseHandler receives the reply.
 */
package com.daltabex.instructions.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.XxCity;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityActivity extends BaseActivity {

	Long cityId;
	RestrictionCityAdapter restrictionAdapter;
	List<XxCity> cities;
	private ListView listView;
	private void loadRestrictedCities() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("tsp", String.valueOf(cityId));
		p.put("t", "limit");
		
		AsyncHttpClient ahc = new AsyncHttpClient();
		// AsyncHttpClient sends the post in the background and calls the handler later, so
		// onCreate does not wait for the reply.
		ahc.post(ConsRemove.get("cityforwz"), HttpUtils.generate(p), new CityListResponseHandler(
				this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_list_commnet);
		((TextView)this.findViewById(R.id.page_title_text)).setText("今日限行");
		this.findViewById(R.id.page_title_back).setOnClickListener(new CityBackClickListener(this));
		this.cities = new ArrayList<XxCity>();
		listView = (ListView) findViewById(R.id.weizhang_list);
		restrictionAdapter = new RestrictionCityAdapter(this);
		// The adapter is attached before the request starts.
		listView.setAdapter(restrictionAdapter);
		this.loadRestrictedCities();
		listView.setOnItemClickListener(new CityItemClickListener(this));
	}	
}
