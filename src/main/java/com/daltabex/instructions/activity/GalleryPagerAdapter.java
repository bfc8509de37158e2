package com.daltabex.instructions.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.daltabex.common.util.PicUtils;
import com.daltabex.photo.util.PhotoSelection;
import uk.co.senab.photoview.PhotoView;
import com.daltabex.instructions.custom.view.HackyViewPager;

import java.util.ArrayList;

/**
 * Pager adapter over PhotoView pages whose bitmaps come from PhotoSelection.selectedItems at the
 * same position.
 */
class GalleryPagerAdapter extends android.support.v4.view.PagerAdapter {
	private ArrayList<PhotoView> photos;
	private int count;
    final GalleryActivity activity;
	public GalleryPagerAdapter(GalleryActivity act, ArrayList<PhotoView> photos) {
		activity = act;
		this.photos = photos;
		this.count = photos == null ? 0 : photos.size();
	}
	@Override
	public int getItemPosition(Object object) {
		// Every page counts as changed, so pages are rebuilt after a delete.
		return POSITION_NONE;
	}
	@Override
	public Object instantiateItem(View container, int position) {
		// An exception from addView is swallowed, so the bitmap below is still set on the page.
		try {
			((HackyViewPager) container).addView(photos.get(position % count), 0);
		} catch (Exception e) {
		}
		// Reads selectedItems by the raw position while pages use position % count; both lists
		// must have the same size.
		Bitmap photo = PicUtils.rotate(PhotoSelection.selectedItems.get(position).getImage(),
				PhotoSelection.selectedItems.get(position).getRotation());
		photos.get(position % count).setImageBitmap(photo);
		return photos.get(position % count);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((HackyViewPager) container).removeView(photos.get(position % count));
	}

	/**
	 * Replaces the page list and recomputes count; a null list gives a count of 0.
	 */
	public void setPhotos(ArrayList<PhotoView> photos) {
		this.photos = photos;
		this.count = photos == null ? 0 : photos.size();
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return count;
	}

}
