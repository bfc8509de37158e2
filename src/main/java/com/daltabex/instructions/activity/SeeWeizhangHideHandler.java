/*
 * Hides the owner's summaryLayout on a message with what 1, the message SeeWeizhangHideTask sends.
 * Any other message is only passed on to the base handler.
 */
package com.daltabex.instructions.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SeeWeizhangHideHandler extends Handler {

	final SeeWeizhangActivity owner;
	
	SeeWeizhangHideHandler(SeeWeizhangActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:owner.summaryLayout.setVisibility(View.GONE);break;
		}
		
		super.handleMessage(msg);
	}
}
