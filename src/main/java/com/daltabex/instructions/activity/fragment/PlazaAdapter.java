/*
 * Builds the rows of the plaza post list from the fragment's cards. getView sets the fragment's
 * currentCard to the row's card first. It then lets the fragment bind the holder, fills the text
 * and avatar, and finally lays out the post's pictures through PicUtils. Row data passes through
 * shared fragment fields (currentCard and tags) rather than locals, so by the end of a call they
 * describe the most recently drawn row.
 */
package com.daltabex.instructions.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltabex.common.util.DateUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.PicUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.activity.R;

/**
 * 广场的帖子列表。
 */
class PlazaAdapter extends BaseAdapter {
	final TIconPlazaFragment fragment;

	PlazaAdapter(TIconPlazaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.cards.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Must come before bindCard and the code below, because they read currentCard rather than
		// the card at this position.
		fragment.currentCard = fragment.cards.get(position);
		PlazaViewHolder holder;
		// A row is inflated and its views looked up only when there is no recycled row; otherwise
		// the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.ins_list_item_plaza, parent, false);
			holder = new PlazaViewHolder(this);
			holder.actionButton = (Button) convertView.findViewById(R.id.list_cicle_bt);
			holder.usernameView = (TextView) convertView.findViewById(R.id.plaza_item_username);
			holder.timeView = (TextView) convertView.findViewById(R.id.plaza_item_time);
			holder.titleView = (TextView) convertView.findViewById(R.id.plaza_item_title);
			holder.countView = (TextView) convertView.findViewById(R.id.talkdetails_num);
			holder.carImageView = (ImageView) convertView.findViewById(R.id.plaza_car_img);
			holder.headImageView = (ImageView) convertView.findViewById(R.id.plaza_ueser_img);
			holder.tagIcon1 = (ImageView) convertView.findViewById(R.id.img_typeone);
			holder.tagIcon2 = (ImageView) convertView.findViewById(R.id.img_typetwoone);
			holder.tagIcon3 = (ImageView) convertView.findViewById(R.id.img_typetwotwo);
			holder.tagIcon4 = (ImageView) convertView.findViewById(R.id.img_typetwothree);
			holder.tagIcon5 = (ImageView) convertView.findViewById(R.id.img_typethreeone);
			holder.tagIcon6 = (ImageView) convertView.findViewById(R.id.img_typethreetwo);
			holder.tagIcon7 = (ImageView) convertView.findViewById(R.id.img_typethreethree);
			holder.tagIcon8 = (ImageView) convertView.findViewById(R.id.img_typefourone);
			holder.tagIcon9 = (ImageView) convertView.findViewById(R.id.img_typefourtwo);
			holder.tagIcon10 = (ImageView) convertView.findViewById(R.id.img_typefourthree);
			holder.tagLayout1 = (LinearLayout) convertView.findViewById(R.id.plaza_item_img_linearlayout);
			holder.tagLayout2 = (LinearLayout) convertView.findViewById(R.id.plaza_item_img_linearlayout_up);
			holder.tagLayout3 = (LinearLayout) convertView.findViewById(R.id.plaza_item_img_linearlayout_two);
			holder.tagLayout4 = (LinearLayout) convertView.findViewById(R.id.plaza_item_img_linearlayout_three);
			convertView.setTag(holder);
		} else {
			holder = (PlazaViewHolder) convertView.getTag();
		}
		// Binding comes before the fields below are filled, so the text and images set here take
		// precedence.
		fragment.bindCard(holder, position);

		holder.actionButton.setVisibility(View.GONE);
		// A post without a name shows the poster's mobile number.
		holder.usernameView.setText(StringUtils.isEmpty(fragment.currentCard.getName()) ? fragment.currentCard
				.getMobile() : fragment.currentCard.getName());
		// createTime is in milliseconds and is turned into whole minutes; for example, 7,200,000
		// ms gives 120.
		holder.timeView.setText(DateUtils.toAutoString((int) (fragment.currentCard.getCreateTime() / 60000)));
		holder.titleView.setText(fragment.currentCard.getText());
		holder.countView.setText("评论  " + fragment.currentCard.getTotal());
		// 45 dp in pixels; at density 2.0 this gives 90 px.
		int iconSize = (int) (45 * fragment.getResources().getDisplayMetrics().density);
		DisplayUtils.showImage(holder.headImageView, fragment.currentCard.getHead(), iconSize, R.drawable.ins_ico_head);
		if (StringUtils.isEmpty(fragment.currentCard.getIcon())) {
			// INVISIBLE keeps the car icon's space, so the row layout stays the same with or
			// without an icon.
			holder.carImageView.setVisibility(View.INVISIBLE);
		} else {
			holder.carImageView.setVisibility(View.VISIBLE);
			DisplayUtils.showImage(holder.carImageView, TIconPlazaFragment.fileBase + fragment.currentCard.getIcon(), iconSize);
		}

		// 图片按张数排列：1 张、2–3 张、4–6 张、7–9 张
		String image = fragment.currentCard.getImage();
		// Image names come as one comma-separated string; an empty one leaves tags null and count
		// 0.
		fragment.tags = StringUtils.isEmpty(image) ? null : image.split(",");
		int count = fragment.tags == null ? 0 : fragment.tags.length;
		// Picks the picture layout from the count, for example 1 → 0, 3 → 1, 5 → 2, 9 → 3; a count
		// of 0, or of 10 or more, gives -1.
		int mode = count == 1 ? 0 : count > 1 && count < 4 ? 1 : count > 3 && count < 7 ? 2 : count > 6 && count < 10 ? 3 : -1;
		PicUtils.addImages(fragment.tags, mode, fragment.tagLayouts, fragment.iconViews, fragment.largeWidth,
				fragment.smallWidth);
		return convertView;
	}
}
