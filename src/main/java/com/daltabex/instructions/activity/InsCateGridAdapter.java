/*
 * Feeds the activity's cates list into a grid, one cell per entry, showing each category's name
 * and icon. Count, items and views all read that same list, so the grid shows a replaced list only
 * after notifyDataSetChanged is called.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.instructions.model.InsCate;

/**
 * 爱车卡网格适配器<br>
 */
class InsCateGridAdapter extends BaseAdapter {
	final InsCateCommonActivity activity;
	
	InsCateGridAdapter (InsCateCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.cates.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids shift when the list changes order.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InsCate cate = activity.cates.get(position);
		
		//优化列表
		InsCateViewHolder holder;
		// A row is inflated only when no recycled view is offered; its holder goes into the tag so
		// reuse skips findViewById.
		if (convertView == null) {
			holder = new InsCateViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.ins_grid_item_cate, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.item_text);
			
			convertView.setTag(holder);
		} else {
			holder = (InsCateViewHolder) convertView.getTag();
		}
		
		holder.title.setText(cate.getName());
		//加载分类图标
		String url = "http://www.cardocs.example/carbook" + cate.getIcon();
		DisplayUtils.showImage(holder.icon, url);
		
		return convertView;
	}
}
