/*
 * Opens the thread a tapped reply belongs to, with request code 2. Type 4 replies open
 * InsDescActivity with an InsDesc whose pk is the reply's main pk as an integer. Every other type
 * opens TalkDetailsActivity with a ForumCardView carrying the reply's type and main pk.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.ListenerUtils;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.InsDesc;

class MyMessageItemClickListener implements View.OnClickListener {
	
	final MyMessageAdapter adapter;
	
	private final int position;
	
	MyMessageItemClickListener(MyMessageAdapter adapter, int position) {
		this.adapter = adapter;
		
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Stores the updated click time on the shared adapter before opening anything.
		adapter.lastClickTime = ListenerUtils.clickTime(adapter.lastClickTime);
		
		ForumReplyView fv = adapter.activity.items.get(position);
		if (fv.getType() == 4) {
			InsDesc id = new InsDesc();
			// parseInt throws NumberFormatException if mainPk is not a decimal integer.
			id.setPk(Integer.parseInt(fv.getMainPk()));
			
			Intent intent = new Intent(adapter.activity, InsDescActivity.class);
			intent.putExtra("desc", id);
			adapter.activity.startActivityForResult(intent, 2);
		} else {
			Intent intent = new Intent(adapter.activity, TalkDetailsActivity.class);
			
			ForumCardView fcv = new ForumCardView();
			fcv.setType(fv.getType());
			fcv.setPk(fv.getMainPk());
			intent.putExtra("n", fcv);
			
			adapter.activity.startActivityForResult(intent, 2);
		}
	}

}
