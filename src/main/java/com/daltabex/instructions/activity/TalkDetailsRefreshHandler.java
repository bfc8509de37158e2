/*
 * Handles the response to reloading the talk card: the progress dialog closes on success or
 * failure, and a state 1 result replaces activity.talkCard with the server's card before
 * loadReplies runs on it. Null results or other states change nothing else.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

class TalkDetailsRefreshHandler extends AsyncHttpResponseHandler {
	final TalkDetailsActivity activity;
	private final ForumCardView card;

	TalkDetailsRefreshHandler(TalkDetailsActivity activity, ForumCardView card) {
		this.activity = activity;
		this.card = card;
	}
	
	@Override
	public void onFailure(Throwable error) {
		activity.closeProgressDialog();
	}
	
	@Override
	public void onSuccess(String response) {
		activity.closeProgressDialog();
		Result<ForumCardView> result = JsonUtils.getResult(response, new CardRefreshTypeToken(this).getType());
		if (result != null && result.getState() == 1) {
			activity.talkCard = result.getValue();
			// Praise count, praised flag, favorite and total come from the card given at
			// construction, not from the server's copy.
			activity.talkCard.setPraises(card.getPraises());
			activity.talkCard.setPrs(card.getPrs());
			activity.talkCard.setFav(card.getFav());
			activity.talkCard.setTotal(card.getTotal());
			activity.loadReplies(activity.talkCard);
		}
	}
}
