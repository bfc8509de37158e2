/*
 * Opens the detail screen for a tapped favorite, using request code 2 for both targets. Type 4
 * cards open InsDescActivity with an InsDesc that holds only the pk. All other cards open
 * TalkDetailsActivity with the card and its image URL.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.widget.RefreshListView;
import com.daltabex.widget.RefreshListView.OnItemClickListener;

class FavoriteItemClickListener implements OnItemClickListener {
	private final FavoriteActivity activity;

	FavoriteItemClickListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(RefreshListView parent, View view, int position, long id) {
		ForumCardView data = activity.favorites.get(position);
		// The card's fav value is stored both on this activity and in the static favState.
		activity.currentFav = FavoriteActivity.favState = data.getFav();
		String imageurl = data.getImage();
		if (data.getType() == 4) {
			InsDesc desc = new InsDesc();
			// getPk is a string, so a non-numeric pk throws NumberFormatException here.
			desc.setPk(Integer.parseInt(data.getPk()));
			Intent intent = new Intent(activity, InsDescActivity.class);
			intent.putExtra("desc", desc);
			intent.putExtra("s", "s");
			activity.startActivityForResult(intent, 2);
		} else {
			Intent intent = new Intent(activity, TalkDetailsActivity.class);
			intent.putExtra("n", activity.favorites.get(position));
			intent.putExtra("content_img", imageurl);
			intent.putExtra("s", "s");
			activity.startActivityForResult(intent, 2);
		}
	}

}
