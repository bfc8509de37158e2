package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.model.ForumCardView;

/**
 * Opens one reply's images full screen, starting at the clicked image.
 */
class TalkReplyImageClickListener implements View.OnClickListener {
	final TalkDetailsAdapter adapter;
	private final int position;
	/**
	 * This is the clicked view's index within the row, which is adjusted on click.
	 */
	private final int imagePosition;

	TalkReplyImageClickListener(TalkDetailsAdapter adapter, int position, int imagePosition) {
		this.adapter = adapter;
		this.position = position;
		this.imagePosition = imagePosition;
	}

	@Override
	public void onClick(View v) {
		// Opens the image pager for this row's reply images, passed as a card with only the image
		// field set.
		Intent intent = new Intent(adapter.activity, ImagePagerActivity.class);
		ForumCardView card = new ForumCardView();
		// The row position indexes activity.replies, so it must match the list the adapter is
		// currently showing.
		card.setImage(adapter.activity.replies.get(position).getImage());
		intent.putExtra("image_urls", card);
		// With a single URL the index is passed as it is; otherwise it is moved down by one,
		// counting this reply's own pictures.
		if (card.getImage().split(",").length == 1) {
			intent.putExtra("image_index", imagePosition);
		}
		else
			intent.putExtra("image_index", imagePosition - 1);
		adapter.activity.startActivity(intent);
	}
}
