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
		// The count belongs to this screen, so another screen's countdown leaves it alone. Each
		// pass sends what=0 and then sleeps one second.
		while(owner.countdownSeconds > 0) {
			owner.countdownSeconds--;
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
