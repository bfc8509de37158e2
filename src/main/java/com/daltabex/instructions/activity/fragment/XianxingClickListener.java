/*
 * Opens the web page with the driving-restriction rules for the current city, passing the city
 * name and id.
 */
package com.daltabex.instructions.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.activity.WebActivity;

/**
 * 打开限行城市的限行规定。
 */
class XianxingClickListener implements View.OnClickListener {
	final TIconCarFragment fragment;

	XianxingClickListener(TIconCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The fragment's city code comes first; when it is empty, the city id stored by DataUtils
		// is used instead.
		String cityId = StringUtils.isEmpty(fragment.cityCode) ? DataUtils.getDiver(DataUtils.XIANXING_CITYID)
				: fragment.cityCode;
		// 限行城市还没有加载
		if (StringUtils.isEmpty(cityId)) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
		intent.putExtra("type", "carfragment");
		intent.putExtra("hpity", TIconCarFragment.cityText.getText().toString());
		// The id must be numeric, because Integer.valueOf throws NumberFormatException for any
		// other text.
		intent.putExtra("cityid", Integer.valueOf(cityId));
		fragment.startActivity(intent);
	}
}
