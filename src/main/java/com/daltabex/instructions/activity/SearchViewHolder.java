/*
 * Holds a row's text view so a recycled row can be refilled without another lookup.
 */
package com.daltabex.instructions.activity;

import android.widget.TextView;

/**
 * 搜索结果缓存容器
 */
class SearchViewHolder {

	final SearchResultAdapter adapter;
	
	TextView textView;
	
	SearchViewHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
}
