/*
 * Answers CommitActivity's exit dialog. The positive button discards the draft in the same steps
 * the back button uses for an empty draft, then closes the screen.
 */
package com.daltabex.instructions.activity;

import android.content.DialogInterface;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.util.PhotoSelection;

/**
 * 发布离开提示对话框监听器
 */
class CommitExitDialogListener implements DialogInterface.OnClickListener {
	private final CommitActivity activity;

	CommitExitDialogListener(CommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button matches no case, so the draft and the screen stay as they are.
		switch (which) {
		// 清空内容并且关闭
		case DialogInterface.BUTTON_POSITIVE:
			CommitActivity.fromCommit = false;
			activity.clearFile();
			OverAllVariable.Commit_message = null;
			PhotoSelection.selectedItems.clear();
			activity.finish();
			break;
		}
	}
}
