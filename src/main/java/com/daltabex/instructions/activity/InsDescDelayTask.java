/*
 * A timer task that, when it fires, sends an empty message carrying the given what code to a
 * Handler, so the deferred work runs on the handler's thread instead of the timer thread.
 */
package com.daltabex.instructions.activity;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class InsDescDelayTask extends TimerTask {
	final InsDescActivity activity;
	private final int messageWhat;
	private final Handler messageHandler;
	
	InsDescDelayTask(InsDescActivity activity, int messageWhat, Handler messageHandler){
		this.activity = activity;
		this.messageWhat = messageWhat;
		this.messageHandler = messageHandler;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		message.what = messageWhat;
		messageHandler.sendMessage(message);
	}
}
