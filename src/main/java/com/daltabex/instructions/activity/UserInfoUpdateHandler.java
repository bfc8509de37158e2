/*
 * Applies a confirmed user-info update to the current user. The city and sex fields carry the
 * values that were sent, and null means that field was not changed. Only when the server returns 1
 * does it update the model and the matching text views, then persist the user through DataUtils.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UserInfoUpdateHandler extends AsyncHttpResponseHandler {

	final UserCenterActivity activity;
	private final Integer city;
	private final String cityName;
	private final Integer sex;
	UserInfoUpdateHandler(UserCenterActivity activity,Integer city, String cityName, Integer sex){
		this.activity = activity;
		this.city = city;
		this.cityName = cityName;
		this.sex = sex;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}
	
	@Override
	public void onSuccess(String response) {
		Integer isSuccess = (Integer) JsonUtils.getResultObject(activity,
				response, Integer.class);
		if (isSuccess != null && isSuccess == 1) {
			// A city needs both the code and its display name, since only cityName is shown.
			if (city != null) {
				activity.currentUser.setCity(String.valueOf(city));
				activity.positionText.setText(cityName);
			}
			if (sex != null){
				activity.currentUser.setSex(sex);
				// The sex index wraps around sexNames, so sex 3 with two names shows sexNames[1],
				// and sex 0 shows sexNames[0].
				activity.sexText.setText(activity.currentUser.getSex() != null ? activity.sexNames[activity.currentUser
						.getSex() % activity.sexNames.length]
						: "");
			}
			// 保存用户信息
			DataUtils.setUser(activity.currentUser);
		}
	}

}
