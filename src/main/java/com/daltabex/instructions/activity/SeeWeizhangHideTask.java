/*
 * Runs on a Timer thread and does not touch views there. Instead it posts what 1 to the given
 * handler, so the hide runs on that handler's thread.
 */
package com.daltabex.instructions.activity;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * 定时发送隐藏消息的任务
 * 
 */
class SeeWeizhangHideTask extends TimerTask {

	private final Handler handler;
	
	final SeeWeizhangActivity owner;
	
	SeeWeizhangHideTask(SeeWeizhangActivity owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}
}
