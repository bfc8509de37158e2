/*
 * Click handler that, only when at least one picture is selected, sets the static isShowAll flag,
 * stores position "2" in the shared intent, opens GalleryActivity with it and finishes the photo
 * activity; with nothing selected the tap does nothing.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.photo.util.PhotoSelection;

/**
 * 调用相册界面
 */
class GalleryClickListener implements View.OnClickListener {
    final ShowAllPhotoActivity activity;

    GalleryClickListener(ShowAllPhotoActivity photoActivity) {
        activity= photoActivity;
    }

    @Override
    public void onClick(View view) {
        if (PhotoSelection.selectedItems.size() > 0) {
            ShowAllPhotoActivity.isShowAll = true;
            activity.intent.putExtra("position", "2");
            activity.intent.setClass(activity, GalleryActivity.class);
            activity.startActivity(activity.intent);
            activity.finish();
        }
    }
}
