/*
 * Timer task that, on each run, posts a what = 1 message to the given handler, so the tick is
 * handled on that handler's thread.
 */
package com.daltabex.instructions.activity;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class Cate3DProgressTimerTask extends TimerTask {
	private final Handler handler;
	final InsCate3DActivity activity;

	Cate3DProgressTimerTask(InsCate3DActivity act, Handler timerhandler) {
		activity = act;
		handler = timerhandler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
}
