/*
 * Reads the unread count from the reply. The Noread card value is stored in
 * OverAllVariable.mesbacknum, and the user tab's unread badge is shown when that value is above
 * zero and hidden otherwise. The badge is touched only when TIconUserFragment's static button is
 * set; a null result changes nothing.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.activity.fragment.TIconUserFragment;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Noread;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HomeNoreadResponseHandler extends AsyncHttpResponseHandler {
	final HomeActivity activity;

	HomeNoreadResponseHandler(HomeActivity act) {
		activity = act;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		Result<Noread> result = JsonUtils.getResult(content, new NoreadTypeToken(this)
				.getType());
		if (result != null) {
			// Assumes a value whenever the result itself is not null.
			OverAllVariable.mesbacknum = result.getValue().getCard();
			if (TIconUserFragment.unreadButton != null) {
				TIconUserFragment.unreadButton.setVisibility(OverAllVariable.mesbacknum > 0 ? View.VISIBLE : View.GONE);
			}
		}
	}
}
