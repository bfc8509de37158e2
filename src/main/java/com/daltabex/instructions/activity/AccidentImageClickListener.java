/*
 * Opens a tapped chat image full screen. It reads the path from the view's tag and adds the
 * image-host prefix unless the path starts with "http". It then wraps the path in a ForumCardView
 * and starts ImagePagerActivity with forum_type 3.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.model.ForumCardView;

class AccidentImageClickListener implements View.OnClickListener {

	final AccidentAdapter adapter;

	AccidentImageClickListener(AccidentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ImagePagerActivity.class);
		String url = (String) v.getTag();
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
