/*
 * Returns the chosen cities from CityforWeizhang, or shows a tip when none are chosen. The result
 * carries the names joined by six spaces, the code of the first chosen city as "jc", and the
 * largest limitF and limitE values among the chosen cities as "f" and "e".
 */
package com.daltabex.instructions.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.R;

/**
 * 确认按钮点击事件
 *
 */
class WeizhangCityConfirmListener implements View.OnClickListener {

	final CityforWeizhang activity;
	
	WeizhangCityConfirmListener(CityforWeizhang activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (this.activity.selectedCities.size() > 0) {
			CityforWeizhang.multiSelect = false;
			CityforWeizhang.carListShowing = false;
			Intent intent = activity.getIntent();
			String s = StringUtils.join(this.activity.selectedCities.toArray(), "      ");
			// Both maxima start at 0, so cities without a limit entry leave them at 0; e.g. limitF
			// "3" and "5" for two cities gives f = 5.
			int e = 0;
			int f = 0;
			String jc = null;
			for (int i = 0; i < this.activity.selectedCities.size(); i++) {
				if (i == 0) {
					jc = this.activity.cityCodes
							.get(this.activity.selectedCities.get(i));
				}
				String cityName = this.activity.selectedCities.get(i);
				if (this.activity.limitF.get(cityName) != null) {
					// Each stored limit must parse as an integer, or parseInt throws.
					if (f < Integer.parseInt(this.activity.limitF.get(cityName))) {
						f = Integer.parseInt(this.activity.limitF.get(cityName));
					}
				} 
				if (this.activity.limitE.get(cityName) != null) {
					if (e < Integer.parseInt(this.activity.limitE.get(cityName))) {
						e = Integer.parseInt(this.activity.limitE.get(cityName));
					}
				}   
			}
			intent.putExtra("f", f);
			intent.putExtra("e", e);
			intent.putExtra("city", s);
			intent.putExtra("jc", jc);
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		} else {
			this.activity.showTips(R.string.ins_title_nocity);
		}
	}
}
