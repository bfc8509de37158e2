/*
 * Toggles the praise on a reply: the row comes from the clicked view's tag, the activity's shared
 * praise fields are reloaded from that reply, and for a logged-in user the icon, count and the
 * reply's prs and praises flip at once.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;

class TalkReplyPraiseClickListener implements View.OnClickListener {
	final TalkDetailsAdapter adapter;
	private final ReplyViewHolder holder;

	TalkReplyPraiseClickListener(TalkDetailsAdapter adapter, ReplyViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());

		// A different row resets the counter to -1 so the increment makes it 0; two taps on row 3
		// give 0 then 1, and only the first calls waitTime.
		if (adapter.activity.lastClickedPosition != position) {// 防止快速点击多次提交多次请求
			adapter.activity.pendingRequests = -1;
			adapter.activity.lastClickedPosition = position;
		}

		adapter.activity.pendingRequests++;
		adapter.activity.currentReply = adapter.activity.replies.get(position);
		adapter.activity.replyPraised = adapter.activity.currentReply.getPrs() != 0;
		adapter.activity.replyPraiseCount = adapter.activity.currentReply.getPraises() == null ? 0 : adapter.activity.currentReply.getPraises().intValue();

		if (DataUtils.getUser() == null) {
			// A logged-out user goes to login with request code 6 and the row kept in
			// replyPosition; nothing is toggled, though the click was counted.
			adapter.activity.replyPosition = position;
			Intent intent = new Intent(adapter.activity, LoginActivity.class);
			adapter.activity.startActivityForResult(intent, 6);
		} else {
			// For example praises 4 with prs 0 becomes 5 with prs 1; writing back to the reply
			// keeps the new state when the row is rebound.
			if (!adapter.activity.replyPraised) {
				adapter.activity.replyPraiseCount = adapter.activity.replyPraiseCount + 1;
				holder.praiseImage.setImageResource(R.drawable.ins_ico_bottombar_good_r);
			} else {
				adapter.activity.replyPraiseCount = adapter.activity.replyPraiseCount - 1;
				holder.praiseImage.setImageResource(R.drawable.ins_ico_bottombar_good);
			}
			adapter.activity.replyPraised = !adapter.activity.replyPraised;
			adapter.activity.replies.get(position).setPrs(!adapter.activity.replyPraised ? 0 : 1);
			adapter.activity.replies.get(position).setPraises(adapter.activity.replyPraiseCount);
			holder.praiseCountView.setText(adapter.activity.replyPraiseCount + "");
			if (adapter.activity.pendingRequests <= 0) { // 没有排队的待执行请求
				adapter.activity.waitTime(2, adapter.activity.replyPraised);
			}
		}
	}
}
