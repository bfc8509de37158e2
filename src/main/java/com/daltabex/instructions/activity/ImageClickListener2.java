package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.model.ForumCardView;

/**
 * 显示图片
 */
class ImageClickListener2 implements View.OnClickListener {
    final TalkDetailsActivity activity;
    private final int index;

    ImageClickListener2(TalkDetailsActivity talkDetailsActivity, int i) {
        activity = talkDetailsActivity;
        index=i;
    }

    @Override
    public void onClick(View view) {
        Intent localIntent = new Intent(activity, ImagePagerActivity.class);
        ForumCardView viewForImage = new ForumCardView();
        viewForImage.setImage(activity.imageUrl);
        localIntent.putExtra("image_urls", viewForImage);
        // With more than one image the view index is one ahead of the image index, e.g. view 3
        // opens image 2; with one image it is used as is. Counts the post's own pictures.
        if (activity.imageUrl.split(",").length == 1) {
            localIntent.putExtra("image_index", index);
        } else {
            localIntent.putExtra("image_index", index - 1);
        }
        activity.startActivity(localIntent);
    }
}
