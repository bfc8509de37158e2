/*
 * Reacts to a picture's toggle in the album grid, keeping the shared selection within nine
 * pictures. A check past the limit is undone and a toast is shown; an accepted check adds the
 * picture to both OverAllVariable.listd and PhotoSelection.selectedItems, while an uncheck removes
 * it from selectedItems only. Each accepted change rewrites the OK button label as finish(n/9) and
 * lets the activity recheck the button.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.adapter.AlbumGridViewAdapter;
import com.daltabex.photo.util.LocalStrings;
import com.daltabex.photo.util.PhotoSelection;

/**
 * 图片选择监听
 */
class PhotoSelectListener implements AlbumGridViewAdapter.OnItemClickListener {
    final ShowAllPhotoActivity activity;

    PhotoSelectListener(ShowAllPhotoActivity allPhotoActivity) {
        activity = allPhotoActivity;
    }

    @Override
    @SuppressLint("ShowToast")
    public void onItemChecked(ToggleButton toggleButton, int position, boolean isChecked, Button chooseButton) {
        // With nine already selected, checking another returns early, so isShowOkBt is not called
        // and the label keeps showing 9/9.
        if (PhotoSelection.selectedItems.size() >= 9 && isChecked) {
            chooseButton.setVisibility(View.GONE);
            toggleButton.setChecked(false);
            Toast.makeText(activity, LocalStrings.getString("only_choose_num"),
                    200).show();
            return;
        } else if (isChecked) {
            OverAllVariable.listd.add(ShowAllPhotoActivity.photoList.get(position));
            chooseButton.setVisibility(View.VISIBLE);
            PhotoSelection.selectedItems.add(ShowAllPhotoActivity.photoList.get(position));
            activity.okButton.setText(LocalStrings.getString("finish") + "("
                    + PhotoSelection.selectedItems.size() + "/" + 9 + ")");
        } else {
            chooseButton.setVisibility(View.GONE);
            PhotoSelection.selectedItems.remove(ShowAllPhotoActivity.photoList.get(position));
            activity.okButton.setText(LocalStrings.getString("finish") + "("
                    + PhotoSelection.selectedItems.size() + "/" + 9 + ")");
        }
        activity.isShowOkBt();
    }
}
