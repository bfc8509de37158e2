/*
 * Parses an unread-count response into a Result of Noread through a Gson type token and stores its
 * card count in the global mesbacknum. It then shows the user fragment's static unread marker when
 * that count is above zero and hides it otherwise.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.activity.fragment.TIconUserFragment;
import com.daltabex.instructions.model.Noread;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UnreadCountHandler extends AsyncHttpResponseHandler {

	final LoginActivity activity;

	UnreadCountHandler(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onSuccess(String response) {
		Result<Noread> result = JsonUtils.getResult(response, new UnreadCountTypeToken(this).getType());
		// A null Result leaves the count and the marker unchanged.
		if (result != null) {
			OverAllVariable.mesbacknum = (result.getValue()).getCard();
			if (OverAllVariable.mesbacknum > 0) {
				// The static marker can be null, so both branches check it before changing
				// visibility.
				if (TIconUserFragment.unreadButton != null) {
					TIconUserFragment.unreadButton.setVisibility(View.VISIBLE);
				}
			} else {
				if (TIconUserFragment.unreadButton != null) {
					TIconUserFragment.unreadButton.setVisibility(View.GONE);
				}
			}
		}
	}
}
