/*
 * Parses the server's car list and swaps it into ViolationActivity. The list is replaced only when
 * the state is 1 and a value is present. The adapter is refreshed in every success case, even when
 * nothing changed.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.UserCar;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

class ViolationListHandler extends AsyncHttpResponseHandler {

	final ViolationActivity activity;
	ViolationListHandler(ViolationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String response) {
		// The TypeToken subclass keeps the List<UserCar> generic type, which a plain Class object
		// would lose.
		Type type = new ViolationListTypeToken(this).getType();
		Result<List<UserCar>> result = JsonUtils.getResult(response, type);
		// 清空原来的车辆列表
		if (result != null && result.getState() == 1 && result.getValue() != null) {
			// clear empties the old list object itself, so other references to it, such as
			// OverAllVariable.wzclist after ViolationCacheHandler ran, see it empty until the
			// reassignment below.
			activity.cars.clear();
			activity.cars = result.getValue();
			// 缓存车辆列表
			OverAllVariable.wzclist = result.getValue();
		}
		activity.adapter.notifyDataSetChanged();
		
	}

}
