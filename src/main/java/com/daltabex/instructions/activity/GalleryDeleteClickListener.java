/*
 * Deletes the photo shown in the gallery preview. When one photo is left, it clears all selection
 * state and leaves the screen. It only goes back when pendingCommit or isShowAll is set; otherwise
 * it finishes every stacked activity and opens CommitActivity. With more photos, it removes the
 * current one from the selection and the pager and rebuilds the pages.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.LocalStrings;
import com.daltabex.photo.util.PhotoSelection;

class GalleryDeleteClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	GalleryDeleteClickListener(GalleryActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (activity.photoList.size() == 1) {
			OverAllVariable.listd.clear();
			PhotoSelection.selectedItems.clear();
			PhotoSelection.selectedCount = 0;
			// The counter shows the text for key finish followed by (0/9), since selectedItems was
			// just cleared.
			activity.counterText.setText(LocalStrings.getString("finish")
					+ "(" + PhotoSelection.selectedItems.size() + "/"
					+ 9 + ")");
			if (AlbumActivity.pendingCommit) {
				AlbumActivity.pendingCommit = false;
			} else if (ShowAllPhotoActivity.isShowAll) {
				ShowAllPhotoActivity.isShowAll = false;
			} else {
				if (ActivityStack.activities!=null) {
					for (int i = 0; i < ActivityStack.activities.size(); i++) {
						ActivityStack.activities.get(i).finish();
					}
				}
				activity.startActivity(new Intent(activity, CommitActivity.class));
			}
			activity.finish();
		} else {
			// listd drops the item only when one of the two flags is set and listd holds that
			// item.
			if ((AlbumActivity.pendingCommit || ShowAllPhotoActivity.isShowAll)
					&& OverAllVariable.listd.contains(PhotoSelection.selectedItems
							.get(activity.currentIndex))) {
				OverAllVariable.listd.remove(PhotoSelection.selectedItems
						.get(activity.currentIndex));
			}
			// selectedItems and photoList are both removed at currentIndex, so the two lists must
			// stay index-aligned.
			PhotoSelection.selectedItems.remove(activity.currentIndex);
			PhotoSelection.selectedCount--;
			activity.pager.removeAllViews();

			activity.photoList.remove(activity.currentIndex);

			activity.pagerAdapter.setPhotos(activity.photoList);
			activity.counterText.setText(LocalStrings.getString("finish")
					+ "(" + PhotoSelection.selectedItems.size() + "/"
					+ 9 + ")");
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
