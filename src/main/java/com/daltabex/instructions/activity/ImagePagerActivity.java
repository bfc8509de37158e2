/*
 * Shows a forum post's images in a swipeable pager. The post arrives serialized under
 * "image_urls", and its comma-separated image string is split into URLs for the adapter. The start
 * page comes from "image_index" unless saved state holds a position.
 */
package com.daltabex.instructions.activity;

import android.os.Bundle;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseFragmentActivity;
import com.daltabex.instructions.custom.view.HackyViewPager;
import com.daltabex.instructions.model.ForumCardView;

public class ImagePagerActivity extends BaseFragmentActivity {

    private int currentPosition;
    private HackyViewPager pager;

    int forumType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OverAllVariable.allactivity.add(this);
        setContentView(R.layout.ins_image_detail_pager);

        // Defaults when the extras are missing: index 0 and forum type 3.
        currentPosition = getIntent().getIntExtra("image_index", 0);
        forumType = getIntent().getIntExtra("forum_type", 3);
        final ForumCardView forum = (ForumCardView) getIntent().getSerializableExtra("image_urls");
        String imageUrls = forum.getImage();
        // Worked example: "a.jpg,b.jpg" gives two URLs, while a null or empty image string leaves
        // urls null, and null is what the adapter receives.
        String[] urls = null;
        if (imageUrls != null && !imageUrls.isEmpty()) {
            urls = imageUrls.split(",");
        }
        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, getSupportFragmentManager(), urls);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ImagePagerPageChangeListener(this));

        // A saved position overrides the intent index, so a recreated activity returns to the page
        // that was being viewed.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }
        pager.setCurrentItem(currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the page being shown, which onCreate reads back as STATE_POSITION.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }
}
