/*
 * Handles the avatar upload response by parsing the returned image path and storing it as the
 * current user's head. It then saves the user through DataUtils and loads the image into headImage
 * at headSize, with ins_ico_head as the default drawable. onFailure only defers to the base
 * handler.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AvatarUploadHandler extends AsyncHttpResponseHandler {

	final UserCenterActivity activity;
	AvatarUploadHandler(UserCenterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}
	@Override
	public void onSuccess(String response) {
		// 修改图片URI中的“/”为“@I@”
		response = response.replaceAll("/", "@I@");
		System.out.println(response);
		String avatar = (String) JsonUtils.getResultObject(activity, response,
				String.class);
		if (avatar != null) {
			// 将URI中的“@I@”还原成“/”
			avatar = avatar.replaceAll("@I@", "/");
			activity.currentUser.setHead(avatar);
			DataUtils.setUser(activity.currentUser);
			// 加载图片
			DisplayUtils.showImage(activity.headImage,
					"http://www.carservice.example/carbook/" + avatar,
					activity.headSize, R.drawable.ins_ico_head);
		}
	}
}
