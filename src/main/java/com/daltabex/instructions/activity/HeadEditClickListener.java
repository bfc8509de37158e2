/*
 * On click, shows a cancelable dialog that lists the photo sources from an array resource; the
 * picked item goes to an ImageSourceClickListener given this listener. Touching outside the dialog
 * also dismisses it.
 */
package com.daltabex.instructions.activity;

import android.app.AlertDialog;
import android.view.View;

class HeadEditClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    HeadEditClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.ins_label_head_edit))
                .setItems(R.array.ins_photo_sources, new ImageSourceClickListener(this))
                .setCancelable(true).show().setCanceledOnTouchOutside(true);
    }
}
