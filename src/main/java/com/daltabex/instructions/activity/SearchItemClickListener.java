/*
 * Opens InsDescActivity for the tapped result. The InsDesc itself is passed as desc, and a new
 * InsCate built from its basic value is passed as cate.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsDesc;

/**
 * 点击监听事件
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity owner;
	
	SearchItemClickListener(SearchActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//编号为14时分类类型取1，其余取0
		Integer basic = owner.results.get(position).getBasic();
		Intent intent = new Intent(owner, InsDescActivity.class);
		intent.putExtra("cate", new InsCate(basic, null, basic == 14 ? 1 : 0));
		// The position indexes owner.results directly, so results must be the same list the
		// adapter is showing.
		intent.putExtra("desc", owner.results.get(position));
		owner.startActivity(intent);
	}
}
