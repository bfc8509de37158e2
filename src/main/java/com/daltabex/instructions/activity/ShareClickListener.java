/*
 * Shares the talk on click, building the link by formatting sharePathFormat with the activity's
 * share code and sending it with the card's text through SocialHelper.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.SocialHelper;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;

class ShareClickListener implements View.OnClickListener {
	final TalkDetailsActivity activity;

	ShareClickListener(TalkDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing at all without a share code or a network connection.
		if (!StringUtils.isEmpty(activity.shareCode) && HttpUtils.isConnectInternet(activity)) {
			SocialHelper api = new SocialHelper(activity);
			api.share(String.format(TalkDetailsActivity.sharePathFormat, activity.shareCode),
					activity.talkCard.getText());
		}
	}
}
