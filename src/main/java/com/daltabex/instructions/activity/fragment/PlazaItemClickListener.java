/*
 * Opens a post's details from the plaza list. Before opening it stores the post's position and its
 * current praise, favourite and reply counts, so the fragment can compare them when it comes back.
 */
package com.daltabex.instructions.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.activity.TalkDetailsActivity;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.widget.RefreshListView;

/**
 * 打开帖子，并记下它的赞、收藏与评论数，返回时看是否变了。
 */
class PlazaItemClickListener implements RefreshListView.OnItemClickListener {
	final TIconPlazaFragment fragment;

	PlazaItemClickListener(TIconPlazaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(RefreshListView listView, View view, int position, long id) {
		ForumCardView card = fragment.cards.get(position);
		fragment.pendingPos = position;
		// The live count and the original count start out equal, so any difference on return means
		// the details screen changed them.
		TIconPlazaFragment.praiseCount = TIconPlazaFragment.originalPraiseCount = card.getPraises();
		TIconPlazaFragment.favCount = TIconPlazaFragment.originalFavCount = card.getFav();
		fragment.lastReplyTotal = card.getTotal();
		// Reset so the reply count of an earlier post does not carry over.
		TalkDetailsActivity.replyTotal = 0;
		Intent intent = new Intent(fragment.getActivity(), TalkDetailsActivity.class);
		intent.putExtra("n", card);
		fragment.startActivity(intent);
	}
}
