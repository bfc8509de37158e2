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
		// Always returns false, so the list goes on handling the touch itself.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				int nowRequestType = (int) event.getY();
				// This is toggled on every move and forced to false below, so the nested check
				// passes only on the first move after a DOWN or UP.
				owner.showTimeTips = !owner.showTimeTips;
				// The nested checks go on only for a downward drag, with a Y value above the one
				// last seen.
				if (owner.showTimeTips && nowRequestType > owner.lastRequestType) {
					if (owner.initialized) {
						if (owner.pendingCount > owner.pageIndex) {
							if(owner.firstLoad) {
								if (!owner.hasMoreHistory) {
									if (DataUtils.getUser() != null) {
										if(owner.noNetworkShown){
											//如果有可见的item
											if(owner.listView.getChildCount()>0){
												((RelativeLayout)((LinearLayout)owner.listView.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
											} else {
												//没有可见的item
												owner.progressBar.setVisibility(View.VISIBLE);
											}
											// Loads more data only when every condition holds and
											// the no-network state was being shown.
											owner.noNetworkShown = false;
											owner.GetData();
											owner.firstLoad = false;
											owner.loadingMore = false;
										} else {
											owner.loadingMore = true;
										}
									} else {
										owner.loadingMore = true;
									}
								} else {
									owner.loadingMore = true;
								}
							} else {
								owner.loadingMore = true;
							}
						} else {
							owner.loadingMore = true;
						}
					}
				}
				owner.showTimeTips = false;
				owner.lastRequestType = nowRequestType;
				break;
			case MotionEvent.ACTION_UP:
				//隐藏键盘
				ViewUtils.hideKeyboard(owner.editText, owner);
			case MotionEvent.ACTION_DOWN:
				owner.showTimeTips = true;
				owner.firstLoad = true;
				break;
		}
		return false;
	}

}
