package com.daltabex.instructions.activity;

import android.os.Message;

/**
 * 验证码倒计时任务
 */
class PasswordCountdownTask implements Runnable {

	final PasswordActivity owner;
	
	PasswordCountdownTask(PasswordActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Keeps the code button disabled until the loop ends and message 1 is sent.
		owner.enabled = false;
		// The count is a static field, so it is shared with any other instance of this task. Each
		// pass sends what=0 and then sleeps one second.
		while(PasswordActivity.countdownSeconds > 0) {
			PasswordActivity.countdownSeconds--;
			owner.timerHandler.sendMessage(Message.obtain(owner.timerHandler, 0));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Sent once the count reaches zero, so the handler can reset the button.
		owner.timerHandler.sendMessage(Message.obtain(owner.timerHandler, 1));
	}

}
