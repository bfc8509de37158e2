/*
 * Handles taps in the CityforWeizhang list. A city row without sub-regions toggles its selection
 * and redraws the header strip of chosen cities. Other taps set carListShowing and, for non-header
 * rows, open a CarListWindow listing the sub-regions, whose choices go to RegionSelectionListener.
 * selectedIndex is stored first so later steps can read the tapped row.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.instructions.R;
import com.daltabex.instructions.component.CarListWindow;
import com.daltabex.instructions.model.CarManu;
import com.daltabex.instructions.model.SpellListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表条目点击事件
 *
 */
class WeizhangCityItemClickListener implements AdapterView.OnItemClickListener {

	final CityforWeizhang activity;
	
	WeizhangCityItemClickListener(CityforWeizhang activity) {
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.selectedIndex = position;
		List<CarManu> childRegions = new ArrayList<CarManu>();
		if (this.activity.spellItems.get(position).getFlag() != 1) {
			SpellListItem item = this.activity.spellItems.get(position);
			childRegions = this.activity.subCityMap.get(item.getName());
			// A city with no sub-regions is selected or deselected directly.
			if ((childRegions == null || childRegions.size() < 1)) {
				if (this.activity.selectedCities.contains(item.getName())) {
					view.findViewById(R.id.yes).setVisibility(View.GONE);
					this.activity.selectedCities.remove(item.getName());
				} else {
					// At most 10 cities can be selected; at 10 a toast is shown and nothing
					// changes.
					if (this.activity.selectedCities.size() < 10) {
						view.findViewById(R.id.yes).setVisibility(View.VISIBLE);
						this.activity.selectedCities.add(item.getName());
					} else {
						Toast.makeText(this.activity, R.string.ins_noadd_city, Toast.LENGTH_SHORT).show();
						return;
					} 
				}
				// 重置头部
				this.activity.headLayout.removeAllViews();
				// 摆放头部
				for (int i = 0; i < this.activity.selectedCities.size(); i++) {
					View headView = LayoutInflater.from(this.activity).inflate(R.layout.ins_item_head_cityweizhang,
							null);
					TextView tv = (TextView) headView.findViewById(R.id.one_city);
					ImageView dm = (ImageView) headView.findViewById(R.id.one_dl);
					// The delete icon's tag is its index in selectedCities, and the activity
					// handles its click.
					dm.setTag(i);
					dm.setOnClickListener(this.activity);
					tv.setText(this.activity.selectedCities.get(i));
					this.activity.headLayout.addView(headView);
					int mScreenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
					// Scrolls toward the right edge so the newest city chip is in view; this runs
					// once per chip.
					this.activity.scrollView.scrollTo(2 * mScreenWidth, 0);
				}
				return;
			}
		}
		// Reached by header rows and by cities that have sub-regions.
		CityforWeizhang.carListShowing = true;
		if (this.activity.spellItems.get(this.activity.selectedIndex).getFlag() != 1) {
			this.activity.carListWindow = new CarListWindow(this.activity, new RegionSelectionListener(this), this.activity.regionWindowHeight,
					childRegions, this.activity.selectedCities, this.activity);
			this.activity.carListWindow
					.setParentPk(this.activity.spellItems.get(this.activity.selectedIndex).getPk());
			// The y offset is 44 dp in pixels, e.g. 88 px at density 2.0.
			this.activity.carListWindow.showAtLocation(this.activity.anchorView, Gravity.RIGHT, 0,
					(int) (44 * this.activity.getResources().getDisplayMetrics().density));
		}
	}
}
