/*
 * TimerTask that, when the timer fires, posts a new Message carrying the given what code to the
 * given Handler, so the work runs on that handler's thread rather than the timer thread.
 */
package com.daltabex.instructions.activity;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * 延时任务
 */
class DelayedMessageTask extends TimerTask {
    final TalkDetailsActivity activity;
    private final int what;
    private final Handler handler;

    DelayedMessageTask(TalkDetailsActivity talkDetailsActivity, int what, Handler handler) {
        activity = talkDetailsActivity;
        this.what= what;
        this.handler=handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }
}
