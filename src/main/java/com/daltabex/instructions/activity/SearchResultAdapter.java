/*
 * Shows each entry of the owner's results list as a single text row with its name. The list is
 * read at call time, so a swapped results list appears after notifyDataSetChanged.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltabex.instructions.model.InsDesc;

/**
 * 搜索结果列表适配器
 */
class SearchResultAdapter extends BaseAdapter {

	final SearchActivity owner;
	
	SearchResultAdapter(SearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.results.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position also serves as the row id.
		return position;
	}
	
	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		InsDesc desc = owner.results.get(position);
		SearchViewHolder holder = null;
		// A fresh row is inflated and its text view looked up once. A recycled row reuses the
		// holder stored in its tag.
		if (view == null) {
			holder = new SearchViewHolder(this);
			// Inflating without a parent means the layout params of the row's XML root are not
			// applied.
			view = owner.inflater.inflate(R.layout.ins_list_item_arrow, null);
			holder.textView = (TextView) view.findViewById(R.id.item_text);
			view.setTag(holder);
		} else {
			holder = (SearchViewHolder) view.getTag();
		}
		
		holder.textView.setText(desc.getName());
		
		return view;
	}

}
