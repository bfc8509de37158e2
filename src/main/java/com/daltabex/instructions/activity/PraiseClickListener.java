/*
 * Handles a tap on a reply's praise area by toggling the praised flag and count, updating the
 * row's icon and number, and writing both back into the item. The activity's waitTime then sends
 * the change; users who are not logged in are sent to LoginActivity instead.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.R;
import com.daltabex.instructions.model.ForumReplyView;

class PraiseClickListener implements View.OnClickListener {

	private final ReplyViewHolder holder;
	final InsReplyAdapter adapter;

	PraiseClickListener(InsReplyAdapter adapter, ReplyViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The tapped view is the zan layout, whose tag is the bare position set in bindItem.
		int index = Integer.parseInt(v.getTag().toString());
		// pendingIndex counts repeat taps on one row. A new row resets it to -1, so the increment
		// below gives 0; a second tap on the same row makes it 1.
		if (adapter.adapterActivity.lastClickedIndex != index) {
			adapter.adapterActivity.pendingIndex = -1;
			adapter.adapterActivity.lastClickedIndex = index;
		}
		adapter.adapterActivity.pendingIndex++;
		adapter.adapterActivity.selectedReply = (ForumReplyView) adapter.adapterActivity.items.get(index);
		adapter.adapterActivity.isPraised = adapter.adapterActivity.selectedReply.getPrs() != 0;
		adapter.adapterActivity.praiseCount = adapter.adapterActivity.selectedReply.getPraises() == null ? 0
				: adapter.adapterActivity.selectedReply.getPraises();
		// Without a user, the index is kept in selectedIndex and login starts with request code 6,
		// before any praise state changes.
		if (DataUtils.getUser() == null) {
			adapter.adapterActivity.selectedIndex = index;
			Intent intent = new Intent(adapter.adapterActivity, LoginActivity.class);
			adapter.adapterActivity.startActivityForResult(intent, 6);
			return;
		}
		// 更新点赞状态
		if (!adapter.adapterActivity.isPraised) {
			adapter.adapterActivity.praiseCount += 1;
			holder.praiseImage.setImageResource(R.drawable.ins_ico_bottombar_good_r);
		} else {
			adapter.adapterActivity.praiseCount -= 1;
			holder.praiseImage.setImageResource(R.drawable.ins_ico_bottombar_good);
		}
		// 记录本次请求状态
		adapter.adapterActivity.isPraised = !adapter.adapterActivity.isPraised;
		((ForumReplyView) adapter.adapterActivity.items.get(index)).setPrs(adapter.adapterActivity.isPraised ? 1 : 0);
		((ForumReplyView) adapter.adapterActivity.items.get(index)).setPraises(adapter.adapterActivity.praiseCount);
		holder.praiseCountView.setText(adapter.adapterActivity.praiseCount + "");
		// 触发点赞动作
		if (adapter.adapterActivity.pendingIndex <= 0) {
			// Only the first tap since switching rows calls waitTime; repeat taps only toggle the
			// local state.
			adapter.adapterActivity.waitTime(2, adapter.adapterActivity.isPraised);
		}
	}
}
