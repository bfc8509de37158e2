/*
 * Parses the panorama for the first-level screen, stores it, sizes the image to the width and
 * height passed to the activity, and shows it. The progress dialog is closed whether the request
 * fails, the reply is empty or the image is shown.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.OnePano;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;

/**
 * 一级目录全景图响应处理器<br>
 */
class OnePanoResponseHandler extends 
			AsyncHttpResponseHandler{
	final InsCateOneActivity activity;
	
	OnePanoResponseHandler(InsCateOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		//关闭进度
		activity.closeProgressDialog();
	}

	@Override
	public void onSuccess(String response) {
		Type oneType = new OnePanoTypeToken(this).getType();
		Result<OnePano> result = 
				JsonUtils.getResult(response, oneType);
		if (result != null && result.getValue() != null) {
			activity.pano = result.getValue();
			//设置图片尺寸
			int width = Integer.parseInt(
					activity.getIntent().getSerializableExtra("width")
					.toString());
			int height = Integer.parseInt(
					activity.getIntent().getSerializableExtra("height")
					.toString());
			activity.fitImageSize(width, height);
			//加载图片信息
			activity.showPanoImage();
		}
		//关闭进度
		activity.closeProgressDialog();
	}
}
