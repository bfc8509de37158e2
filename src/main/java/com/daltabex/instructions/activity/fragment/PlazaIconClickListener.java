/*
 * Opens ImagePagerActivity for a post's pictures, starting at the picture that was tapped.
 */
package com.daltabex.instructions.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.activity.ImagePagerActivity;
import com.daltabex.instructions.model.ForumCardView;

/**
 * 点击帖子的图片：全屏查看。大图（只有一张时）为第 0 张，小图从第 1 个位置起。
 */
class PlazaIconClickListener implements View.OnClickListener {
	final TIconPlazaFragment fragment;
	private final int position;
	private final int index;

	PlazaIconClickListener(TIconPlazaFragment fragment, int position, int index) {
		this.fragment = fragment;
		this.position = position;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		ForumCardView card = fragment.cards.get(position);
		Intent intent = new Intent(fragment.getActivity(), ImagePagerActivity.class);
		intent.putExtra("image_urls", card);
		// The slot index is shifted to an image index. With a single picture, index 0 stays 0;
		// with three pictures, index 2 becomes 1. The post must have a non-empty image string
		// here, or split gives a count that does not match its slots.
		intent.putExtra("image_index", card.getImage().split(",").length == 1 ? index : index - 1);
		fragment.startActivity(intent);
	}
}
