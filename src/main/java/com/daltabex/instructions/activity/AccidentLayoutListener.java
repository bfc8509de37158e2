package com.daltabex.instructions.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.daltabex.common.util.ViewUtils;

class AccidentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final View view;
	final AccidentActivity activity;

	AccidentLayoutListener(AccidentActivity activity, View decorView) {
		this.activity = activity;
		view = decorView;
	}

	@Override
	public void onGlobalLayout() {
		if (activity.measureListSpace) {
			int inputViewHeight = activity.inputLayout.getHeight();
			int pageHeadHeight = activity.pageHead.getHeight();
			// Space left for the list is the stored screen height minus the input bar and page
			// header; once the list's full height exceeds it, measureListSpace goes false and this
			// measurement stops repeating.
			activity.listSpaceHeight = activity.screenHeight - inputViewHeight - pageHeadHeight;
			activity.listHeight = activity.getTotalHeightofListView();
			if (activity.listSpaceHeight < activity.listHeight) {
				activity.measureListSpace = false;
			}
		}
		Rect r = new Rect();
		// 获取当前界面可视部分
		view.getWindowVisibleDisplayFrame(r);
		// 获取屏幕的高度
		int screenHeight = view.getRootView().getHeight();
		// 此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
		int heightDifference = screenHeight - r.bottom;
		// A gap of more than 100 px between the root view height and the visible frame is taken as
		// the soft keyboard being shown; smaller gaps count as hidden.
		if (heightDifference > 100) {
			activity.keyboardShown = true;
			// applyKeyboardLayout and restoreListLayout flip as a pair, so the keyboard-shown branch
			// runs once per show and the hidden branch once per hide, not on every layout pass.
			if (activity.applyKeyboardLayout) {
				activity.restoreListLayout = true;
				activity.applyKeyboardLayout = false;
				activity.editImage.setVisibility(View.GONE);
				activity.sendButton.setVisibility(View.VISIBLE);
				if (activity.scrollToBottom) {
					activity.listHeight = activity.getTotalHeightofListView();
					// List content fits inside the keyboard height, so it keeps full size and
					// scroll resets to the top.
					if (activity.listHeight <= heightDifference) {
						ViewUtils.setWAndHView(activity.listView, ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
						activity.listView.scrollTo(0, 0);
					} else if (activity.listHeight < activity.listSpaceHeight) {
						ViewUtils.setWAndHView(activity.listView, activity.listHeight,
								ViewGroup.LayoutParams.MATCH_PARENT);
						// Scrolls so the list's end sits just above the keyboard, e.g. list 800,
						// space 1000, keyboard 400, input 100 gives 800 - (1000 - 400 - 100) + 10
						// = 310.
						activity.listView.scrollTo(
								0,
								activity.listHeight
										- (activity.listSpaceHeight - heightDifference - activity.inputLayout.getHeight())
										+ 10);
					} else {
						ViewUtils.setWAndHView(activity.listView, activity.listSpaceHeight,
								ViewGroup.LayoutParams.MATCH_PARENT);
						activity.listView.scrollTo(0, heightDifference + 60);
						// Cleared so later keyboard shows take the fixed-height path below without
						// measuring the list again.
						activity.scrollToBottom = false;
					}
				} else {
					ViewUtils.setWAndHView(activity.listView, activity.listSpaceHeight,
							ViewGroup.LayoutParams.MATCH_PARENT);
					activity.listView.scrollTo(0, heightDifference + 60);
				}
			}
		} else {
			// 键盘隐藏
			activity.keyboardShown = false;
			// Undoes the keyboard-shown layout: full-size list, scroll at top, edit icon back in
			// place of the send button.
			if (activity.restoreListLayout) {
				ViewUtils.setWAndHView(activity.listView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				activity.listView.scrollTo(0, 0);
				activity.restoreListLayout = false;
				activity.applyKeyboardLayout = true;
				activity.sendButton.setVisibility(View.GONE);
				activity.editImage.setVisibility(View.VISIBLE);
			}
		}
	}
}
