/*
 * Click handler that drops the pictures listed in OverAllVariable.listd from the shared selection,
 * empties that list, finishes every activity held in ActivityStack and then opens CommitActivity
 * with the photo activity's reused intent.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.PhotoSelection;

/**
 * 清空已选图片，显示调用控件的地方
 */
class ClearSelectionClickListener implements View.OnClickListener {
    final ShowAllPhotoActivity activity;

    ClearSelectionClickListener(ShowAllPhotoActivity photoActivity) {
        activity = photoActivity;
    }

    @Override
    public void onClick(View view) {
        if (OverAllVariable.listd != null) {
            // Removes by element, so pictures in the selection but not in listd are kept.
            for (int i = 0; i < OverAllVariable.listd.size(); i++) {
                PhotoSelection.selectedItems.remove(OverAllVariable.listd.get(i));
            }
            OverAllVariable.listd.clear();
        }
        if (ActivityStack.activities != null) {
            for (int i = 0; i < ActivityStack.activities.size(); i++) {
                ActivityStack.activities.get(i).finish();
            }
        }
        activity.intent.setClass(activity.context, CommitActivity.class);
        activity.startActivity(activity.intent);
    }
}
