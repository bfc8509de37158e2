package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.model.ForumCardView;

/**
 * The view's tag is the raw image path set by the adapter; the same host prefix rule applies.
 */
class ImageClickListener3 implements View.OnClickListener {

	final AccidentAdapter adapter;

	ImageClickListener3(AccidentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		String vs = (String) v.getTag();
		Intent intent = new Intent(adapter.activity, ImagePagerActivity.class);
		String url = vs;
		if (!url.startsWith("http")) {
			url = "http://www.imagehost.example/carbook/" + url;
		}
		ForumCardView card = new ForumCardView();
		card.setImage(url);
		intent.putExtra("image_urls", card);
		intent.putExtra("forum_type", 3);
		adapter.activity.startActivity(intent);
	}
}
