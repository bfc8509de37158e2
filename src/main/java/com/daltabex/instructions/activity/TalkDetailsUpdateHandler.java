/*
 * Handles the response to refreshing the talk card: after the progress dialog closes, a state 1
 * result copies praises, praised flag, favorite and total from the server into the existing
 * activity.talkCard, then initState redraws.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

class TalkDetailsUpdateHandler extends AsyncHttpResponseHandler {
	final TalkDetailsActivity activity;
	private final ForumCardView card;

	TalkDetailsUpdateHandler(TalkDetailsActivity activity, ForumCardView card) {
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
		Result<ForumCardView> result = JsonUtils.getResult(response, new CardUpdateTypeToken(this).getType());
		if (result != null && result.getState() == 1) {
			ForumCardView updatedCard = result.getValue();
			// 更新了点赞相关状态
			activity.talkCard.setPk(card.getPk());
			activity.talkCard.setPraises(updatedCard.getPraises());
			activity.talkCard.setPrs(updatedCard.getPrs());
			activity.talkCard.setFav(updatedCard.getFav());
			activity.talkCard.setTotal(updatedCard.getTotal());
			activity.talkCard.setType(card.getType());
			
			// 类型为 5 时同时更新内容
			if (card.getType() == 5) {
				activity.talkCard.setText(updatedCard.getText());
			}
			activity.initState();
		}
	}
}
