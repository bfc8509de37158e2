/*
 * Handles the car-size list download for AddweizhangActivity. On state 1 it stores the list,
 * caches the raw response and fetch time through DataUtils, fills the name-to-value map, shows the
 * name matching the earlier selection, and sets a fresh CarSizeAdapter.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.WzCarSize;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class CarSizeListResponseHandler extends AsyncHttpResponseHandler {

	final AddweizhangActivity activity;

	CarSizeListResponseHandler(AddweizhangActivity addweizhangActivity) {
		activity = addweizhangActivity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		// CarSizeListTypeToken supplies the generic List<WzCarSize> type that Gson needs. A null
		// result or a state other than 1 leaves the activity untouched.
		Result<List<WzCarSize>> result = JsonUtils.getResult(content,
				new CarSizeListTypeToken(this).getType());
		if (result != null && result.getState() == 1) {

			activity.carSizeList = result.getValue();
			DataUtils.setDiver(DataUtils.WZCARSIZE_FIRST_TIME,
					System.currentTimeMillis() + "");
			DataUtils.setDiver(DataUtils.CARSIZE_ALL, content);

			for (int i = 0; i < activity.carSizeList.size(); i++) {

				// The label changes only when a size was already selected and selectedValue is
				// non-empty; if several entries share that value, the last one sets the label.
				if (activity.selectedCarSize != null
						&& !StringUtils.isEmpty(activity.selectedValue)) {
					if (activity.carSizeList.get(i).getValue()
							.equals(activity.selectedValue)) {
						activity.carSizeText.setText(activity.carSizeList.get(i)
								.getName());
					}
				}
				activity.carSizeMap
						.put(activity.carSizeList.get(i).getName(),
								activity.carSizeList.get(i).getValue());
			}
			// The adapter is set after the loop, so it sees the full list and the filled map.
			activity.carSizeListView
					.setAdapter(new CarSizeAdapter(this.activity));
		}
	}

}
