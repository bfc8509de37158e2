package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.model.ForumCardView;

/**
 * 显示图片
 */
class TalkImageClickListener implements View.OnClickListener {
    final TalkDetailsActivity activity;
    /**
     * This is the clicked view's index, which is adjusted before it is passed to the pager.
     */
    private final int index;

    TalkImageClickListener(TalkDetailsActivity talkDetailsActivity, int index) {
        activity = talkDetailsActivity;
        this.index=index;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // A card with only its image string set carries the comma-separated URLs to the pager.
        ForumCardView viewForImage = new ForumCardView();
        viewForImage.setImage(activity.imageUrl);
        intent.putExtra("image_urls", viewForImage);
        // With more than one image the view index is one ahead of the image index, e.g. view 3
        // opens image 2; with one image it is used as is. Counts the post's own pictures.
        if (activity.imageUrl.split(",").length == 1) {
            intent.putExtra("image_index", index);
        } else {
            intent.putExtra("image_index", index - 1);
        }
        activity.startActivity(intent);
    }
}
