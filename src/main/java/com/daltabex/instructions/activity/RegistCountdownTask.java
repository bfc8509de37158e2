/*
 * Runs the verification-code countdown off the main thread. It clears enabled, then lowers
 * countdownSeconds once a second and posts what 0 after each step. When the count reaches zero it
 * posts what 1.
 */
package com.daltabex.instructions.activity;

import android.os.Message;

/**
 * 验证码倒计时任务
 */
class RegistCountdownTask implements Runnable {

	final RegistActivity owner;
	
	RegistCountdownTask(RegistActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.enabled = false;
		while(owner.countdownSeconds > 0) {
			owner.countdownSeconds--;
			owner.timerHandler.sendMessage(Message.obtain(owner.timerHandler, 0));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		owner.timerHandler.sendMessage(Message.obtain(owner.timerHandler, 1));
	}

}
