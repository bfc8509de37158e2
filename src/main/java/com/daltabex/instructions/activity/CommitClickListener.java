/*
 * Click handler that ends photo browsing: it makes the OK button unclickable so a second tap
 * cannot start CommitActivity again, starts CommitActivity with the activity's intent, finishes
 * every activity in ActivityStack and finally the photo activity itself.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.photo.util.ActivityStack;

/**
 * 浏览完成进入提交页面，关闭所有相册
 */
class CommitClickListener implements View.OnClickListener {
    final ShowAllPhotoActivity activity;

    CommitClickListener(ShowAllPhotoActivity allPhotoActivity) {
        activity = allPhotoActivity;
    }

    @Override
    public void onClick(View view) {
        activity.okButton.setClickable(false);
        activity.intent.setClass(activity.context, CommitActivity.class);
        activity.startActivity(activity.intent);
        if (ActivityStack.activities != null) {
            for (int i = 0; i < ActivityStack.activities.size(); i++) {
                ActivityStack.activities.get(i).finish();
            }
        }
        activity.finish();
    }
}
