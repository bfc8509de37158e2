/*
 * Opens TalkDetailsActivity for a tapped post with request code 2. Before launching, it records on
 * MyTalkActivity the post's index, praise count, fav state, unread count and reply total. The
 * activity is marked dirty when the post had unread replies. The post goes in extra "n" and its
 * image string in "content_img".
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.ListenerUtils;

class MyTalkItemClickListener implements View.OnClickListener {
	
	final MyTalkAdapter adapter;
	
	private final int position;
	
	MyTalkItemClickListener(MyTalkAdapter adapter, int position) {
		this.adapter = adapter;
		
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.lastClickTime = ListenerUtils.clickTime(adapter.lastClickTime);
		adapter.activity.selectedIndex = (position);
		// These fields are static, so one set of before-values is shared by every MyTalkActivity
		// instance.
		MyTalkActivity.praiseCountBefore = adapter.activity.items.get(position).getPraises();
		MyTalkActivity.favStateBefore = (adapter.activity.items.get(position).getFav());
		
		MyTalkActivity.totalCount = adapter.activity.items.get(position).getUnread();
		adapter.activity.dirty = MyTalkActivity.totalCount != 0;
		
		// The details screen's reply total is reset before every launch.
		TalkDetailsActivity.replyTotal = 0;
		
		adapter.activity.lastTotal = adapter.activity.items.get(position).getTotal();
		String urlOne = adapter.activity.items.get(position).getImage();
		
		Intent intent = new Intent(adapter.activity, TalkDetailsActivity.class);
		intent.putExtra("n", adapter.activity.items.get(position));
		intent.putExtra("content_img", urlOne);
		adapter.activity.startActivityForResult(intent, 2);
	}

}
