/*
 * Shares the card's page link, built from its code, with the card name as the title.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.SocialHelper;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;

/**
 * 爱车卡详情分享监听器<br>
 */
class InsDescShareClickListener implements View.OnClickListener {
	final InsDescActivity activity;
	
	InsDescShareClickListener(InsDescActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// An empty code shows an error tip; with a code but no connection, nothing happens.
		if (StringUtils.isEmpty(activity.desc.getCode())) {
			activity.showTips(R.string.ins_tips_share_err);
		} else if (HttpUtils.isConnectInternet(activity)) {
			SocialHelper helper = new SocialHelper(activity);
			// The code fills the sharePathFormat pattern to form the shared content.
			String content = String.format(
					InsDescActivity.sharePathFormat, activity.desc.getCode());
			helper.share(content, activity.desc.getName());
		}
	}
}
