/*
 * Opens ImagePagerActivity for a tapped picture in a MyTalkActivity post. The post goes under
 * "image_urls", and its picture index is adjusted by how many comma-separated images the post
 * holds.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

class ImageClickListener implements View.OnClickListener {
	
	final MyTalkActivity activity;
	
	private final int position;
	
	private final int imageIndex;
	
	ImageClickListener(MyTalkActivity activity, int position, int imageIndex) {
		this.activity = activity;
		
		this.position = position;
		this.imageIndex = imageIndex;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		// The whole post object goes in the extra, not a URL string; its image field is read again
		// below.
		intent.putExtra("image_urls", activity.items.get(position));
		// When this post has more than one picture, the index is shifted down by one.
		if (activity.items.get(position).getImage().split(",").length == 1) {
			intent.putExtra("image_index", imageIndex);
		} else {
			intent.putExtra("image_index", imageIndex - 1);
		}
		activity.startActivity(intent);
	}

}
