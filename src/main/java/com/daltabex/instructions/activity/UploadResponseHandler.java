/*
 * Handles the reply to one photo upload from CommitActivity and chains the next one. Each returned
 * path goes into uploadedPaths under the static uploadIndex. The chain ends at the last photo or
 * at ten uploads, and then keepUpload() takes over.
 */
package com.daltabex.instructions.activity;

import android.util.Log;

import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UploadResponseHandler extends AsyncHttpResponseHandler{

	private final CommitActivity activity;

	UploadResponseHandler(CommitActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onFailure(Throwable error, String content) {
        activity.closeProgressDialog();
        super.onFailure(error, content);
    }
	
	@Override
	public void onSuccess(String content) {
		// Slashes are swapped for @I@ before parsing and back afterwards, so "a/b.jpg" round-trips
		// unchanged.
		content = content.replaceAll("/", "@I@");
		String result = (String) JsonUtils.getResultObject(activity, content, String.class);
		if (result != null) {
			activity.uploadSucceeded = true;
			result= result.replaceAll("@I@","/");
			activity.uploadedPaths.put(CommitActivity.uploadIndex, result);
			// For example, with 3 photos, index 1 continues because 2 < 3, while index 2 finishes
			// because 3 is not less than 3.
			if ((CommitActivity.uploadIndex + 1) < activity.photoFiles.size() && (CommitActivity.uploadIndex + 1) < 10) {
				Log.e("sss", (CommitActivity.uploadIndex + 1) + "/");
				CommitActivity.uploadFinished = false;
				activity.uploadNextPhoto();
			} else {
				CommitActivity.uploadFinished = true;
				activity.keepUpload();
			}
		} else {
			// A null result stops the chain and shows the send-error tip.
			activity.uploadSucceeded = false;
			activity.showTips(R.string.ins_tips_send_err);
		}
	}
}
