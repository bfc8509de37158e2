/*
 * Receives the server reply after CommitActivity posts. The progress dialog is closed first on
 * both failure and success. A result of 1 clears the draft state and returns RESULT_OK to the
 * caller, and any other number shows a send-error tip.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.photo.util.PhotoSelection;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CommitResultHandler extends AsyncHttpResponseHandler{
	private final CommitActivity activity;
	
	CommitResultHandler(CommitActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onFailure(Throwable error, String content) {
        activity.closeProgressDialog();
        super.onFailure(error, content);
    }

	@Override
	public void onSuccess(String content) {
		activity.closeProgressDialog();
		Integer result = (Integer) JsonUtils.getResultObject(activity, content, Integer.class);
		// When getResultObject yields null, nothing happens beyond closing the dialog.
		if (result != null) {
			if (1 == result) {
				// Files, selected photos and the saved message are all cleared, so the next
				// compose screen starts empty.
				activity.clearFile();
				PhotoSelection.selectedItems.clear();
				OverAllVariable.Commit_message = null;
				// The result is set before finish(), which hands it to the caller.
				activity.setResult(CommitActivity.RESULT_OK, activity.getIntent());
				activity.finish();
				// hasCommitted is static, so the flag outlives this activity instance.
				CommitActivity.hasCommitted = true;
			} else {
				activity.showTips(R.string.ins_tips_send_err);
			}
		}
	}
}
