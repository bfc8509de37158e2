/*
 * Handles taps in CommitActivity's image grid after hiding the keyboard. The cell just past the
 * selected photos slides the popup in at the bottom of the screen. Any other cell saves the typed
 * text and opens GalleryActivity at that photo.
 */
package com.daltabex.instructions.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.StringUtils;
import com.daltabex.photo.util.PhotoSelection;

/**
 * 图片 item单击事件监听器
 */
class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
	private final CommitActivity activity;

	ImageGridItemClickListener(CommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
		// Positions 0 to size-1 are photos; for example, with 3 selected, position 3 is the cell
		// after them and opens the popup.
		if (position == PhotoSelection.selectedItems.size()) {
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.activity_translate_in);
			activity.popupLayout.startAnimation(animation);
			activity.popupWindow.showAtLocation(activity.rootView, Gravity.BOTTOM, 0, 0);
		} else {
			// Non-empty text is saved so it survives the trip to the gallery; empty text leaves
			// any earlier message in place.
			if (!StringUtils.isEmpty(activity.contentEdit.getText().toString())) {
				OverAllVariable.Commit_message = activity.contentEdit.getText().toString();
			}
			// Static flags read by other screens are reset before the gallery opens.
			ShowAllPhotoActivity.isShowAll = false;
			AlbumActivity.pendingCommit = false;
			Intent intent = new Intent(activity, GalleryActivity.class);
			intent.putExtra("position", "1");
			// "ID" carries the tapped index as an int, while "position" is the fixed string "1".
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}
	}
}
