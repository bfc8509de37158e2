/*
 * Watches drags on the owner's list and, when the finger moves downward while more history exists,
 * starts a history load or records a pending one in the owner's loadWhenIdle flag. All state lives
 * in fields of the owning AccidentActivity and is shared with its loading code through
 * loadFinished and the flags below.
 */
package com.daltabex.instructions.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.ViewUtils;

/**
 * 列表触摸事件监听器
 */
class AccidentTouchListener implements View.OnTouchListener {

	final AccidentActivity owner;
	
	AccidentTouchListener(AccidentActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				int touchY = (int) event.getY();
				// DOWN sets firstMove true, so the first MOVE flips it to false and only records
				// lastTouchY. Because this case always ends by resetting it to false, every later
				// MOVE flips it to true and is compared with the previous Y.
				owner.firstMove = !owner.firstMove;
				// A larger Y than the previous sample means the finger moved down the screen.
				if (owner.firstMove && touchY > owner.lastTouchY) {
					if (owner.hasMoreHistory) {
						if (owner.listSpaceHeight > owner.listHeight) {
							// touchMayLoad is cleared after a load and restored only by DOWN or
							// UP, so one drag starts at most one load.
							if(owner.touchMayLoad) {
								if (!owner.keyboardShown) {
									if (DataUtils.getUser() != null) {
										if(owner.loadFinished){
											//如果有可见的item
											if(owner.listView.getChildCount()>0){
												((RelativeLayout)((LinearLayout)owner.listView.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
											} else {
												//没有可见的item
												owner.progressBar.setVisibility(View.VISIBLE);
											}
											// Loads more data only when every condition holds and
											// no load is in flight.
											owner.loadFinished = false;
											owner.loadHistory();
											owner.touchMayLoad = false;
											owner.loadWhenIdle = false;
										} else {
											// Every blocked check except missing history leaves a
											// pending request in loadWhenIdle.
											owner.loadWhenIdle = true;
										}
									} else {
										owner.loadWhenIdle = true;
									}
								} else {
									owner.loadWhenIdle = true;
								}
							} else {
								owner.loadWhenIdle = true;
							}
						} else {
							owner.loadWhenIdle = true;
						}
					}
				}
				owner.firstMove = false;
				owner.lastTouchY = touchY;
				break;
			// Falls through into ACTION_DOWN, so lifting the finger also resets firstMove and
			// touchMayLoad.
			case MotionEvent.ACTION_UP:
				//隐藏键盘
				ViewUtils.hideKeyboard(owner.editText, owner);
			case MotionEvent.ACTION_DOWN:
				owner.firstMove = true;
				owner.touchMayLoad = true;
				break;
		}
		// Returning false leaves the event unconsumed, so the list still scrolls normally.
		return false;
	}

}
