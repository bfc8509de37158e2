/*
 * Click handler that finishes the ShowAllPhotoActivity it was built with, returning to the screen
 * below it in the back stack.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

/**
 * 关闭
 */
class CloseClickListener implements View.OnClickListener {
    final ShowAllPhotoActivity activity;
    Intent intent;

    public CloseClickListener(ShowAllPhotoActivity allPhotoActivity, Intent intent) {
        activity = allPhotoActivity;
        this.intent=intent;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
