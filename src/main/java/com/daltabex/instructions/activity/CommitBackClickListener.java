/*
 * Back button of CommitActivity: it hides the keyboard, then either discards the draft and closes
 * the screen or asks first. With no text and no selected photos it clears fromCommit, the saved
 * files, Commit_message and PhotoSelection.selectedItems before finish(); otherwise
 * showExitDialog() lets the user confirm.
 */
package com.daltabex.instructions.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.StringUtils;
import com.daltabex.photo.util.PhotoSelection;

/**
 * 发布话题返回按钮监听器
 */
class CommitBackClickListener implements View.OnClickListener {
    private final CommitActivity activity;

    CommitBackClickListener(CommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
        // Both text and photos must be empty to skip the dialog; for example, blank text with one
        // photo still shows it.
        if (StringUtils.isEmpty(activity.contentEdit.getText().toString()) && PhotoSelection.selectedItems.size() == 0) {
            CommitActivity.fromCommit = false;
            activity.clearFile();
            OverAllVariable.Commit_message = null;
            PhotoSelection.selectedItems.clear();
            activity.finish();
        } else {
            activity.showExitDialog();
        }

    }
}
