/*
 * Opens ImagePagerActivity for a reply's images. It wraps the reply's comma-separated image string
 * in a new ForumCardView passed as image_urls, along with the tapped view's index as image_index.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.ForumReplyView;

class ReplyImageClickListener implements View.OnClickListener {

	private final int index;
	private final int position;
	final InsReplyAdapter adapter;

	ReplyImageClickListener(InsReplyAdapter insReplyAdapter, int position, int index) {
		adapter = insReplyAdapter;
		this.position = position;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.adapterActivity, ImagePagerActivity.class);
		ForumCardView card = new ForumCardView();
		card.setImage(((ForumReplyView) adapter.adapterActivity.items.get(position)).getImage());
		intent.putExtra("image_urls", card);
		// View 0 is the single-image slot and views 1 to 9 are grid slots, so grid indexes drop by
		// one; for example, view 3 becomes image 2.
		if (adapter.adapterActivity.imageUrls.length == 1) {
			intent.putExtra("image_index", index);
		} else {
			intent.putExtra("image_index", index - 1);
		}
		adapter.adapterActivity.startActivity(intent);
	}
}
