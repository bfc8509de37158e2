/*
 * Adapts MyTalkActivity's items list of posts to list rows. getView stores the row's post in
 * activity.currentItem, and both MyTalkActivity.bindImageViews and bindItem then read it, so that
 * field holds only while a single row is binding. Rows are inflated once, with their views cached
 * in a MyTalkViewHolder tag. bindItem splits the post's comma-separated image string into
 * activity.tags and picks an image group for PicUtils.addImages by the image count.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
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

class MyTalkAdapter extends BaseAdapter {
	
	/**
	 * MyTalkItemClickListener overwrites this through ListenerUtils.clickTime on every row tap.
	 */
	int lastClickTime = 0;
	
	final MyTalkActivity activity;
	
	MyTalkAdapter(MyTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int pos) {
		return activity.items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// bindImageViews and bindItem both read currentItem, so it is set before either runs.
		activity.currentItem = activity.items.get(position);
		
		MyTalkViewHolder holder = null;
		if (convertView == null) {
			holder = new MyTalkViewHolder(this);
			// Inflated without a parent, hence the suppressed InflateParams warning.
			convertView = LayoutInflater.from(activity).inflate(R.layout.ins_list_item_plaza, null);
			
			initViews(convertView, holder, position);
			convertView.setTag(holder);
		} else {
			holder = (MyTalkViewHolder) convertView.getTag();
		}
		
		activity.bindImageViews(holder, position);
		bindItem(holder, position);
		
		// A fresh listener per bind keeps a recycled row pointing at its current position.
		convertView.setOnClickListener(new MyTalkItemClickListener(this, position));
		
		return convertView;
	}
	
	private void initViews(View convertView, MyTalkViewHolder holder, int position) {
		holder.actionButton = (Button) convertView.findViewById(R.id.list_cicle_bt);
		holder.usernameView = (TextView) convertView.findViewById(R.id.plaza_item_username);
		holder.timeView = (TextView) convertView.findViewById(R.id.plaza_item_time);
		holder.titleView = (TextView) convertView.findViewById(R.id.plaza_item_title);
		holder.countView = (TextView) convertView.findViewById(R.id.talkdetails_num);
		holder.carImageView = (ImageView) convertView.findViewById(R.id.plaza_car_img);
		holder.headImageView = (ImageView) convertView.findViewById(R.id.plaza_ueser_img);
		holder.typeOneImage = (ImageView) convertView.findViewById(R.id.img_typeone);
		holder.typeTwoOneImage = (ImageView) convertView.findViewById(R.id.img_typetwoone);
		holder.typeTwoTwoImage = (ImageView) convertView.findViewById(R.id.img_typetwotwo);
		holder.typeTwoThreeImage = (ImageView) convertView.findViewById(R.id.img_typetwothree);
		holder.typeThreeOneImage = (ImageView) convertView.findViewById(R.id.img_typethreeone);
		holder.typeThreeTwoImage = (ImageView) convertView.findViewById(R.id.img_typethreetwo);
		holder.typeThreeThreeImage = (ImageView) convertView.findViewById(R.id.img_typethreethree);
		holder.typeFourOneImage = (ImageView) convertView.findViewById(R.id.img_typefourone);
		holder.typeFourTwoImage = (ImageView) convertView.findViewById(R.id.img_typefourtwo);
		holder.typeFourThreeImage = (ImageView) convertView.findViewById(R.id.img_typefourthree);
		holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.plaza_item_img_linearlayout);
		holder.imageLayoutUp = (LinearLayout) convertView.findViewById(R.id.plaza_item_img_linearlayout_up);
		holder.imageLayoutTwo = (LinearLayout) convertView.findViewById(R.id.plaza_item_img_linearlayout_two);
		holder.imageLayoutThree = (LinearLayout) convertView.findViewById(R.id.plaza_item_img_linearlayout_three);
	}
	
	private void bindItem(MyTalkViewHolder holder, int position) {
		String url = activity.currentItem.getImage();
		
		// The action button shows only when the post's unread count is non-zero.
		holder.actionButton.setVisibility(activity.currentItem.getUnread() != 0 ? View.VISIBLE : View.GONE);
		
		holder.actionButton.setTag(position + "");
		
		holder.usernameView.setText(StringUtils.isEmpty(activity.currentItem.getName()) ? activity.currentItem.getMobile() : activity.currentItem.getName());
		// Milliseconds divided by 60000 give whole minutes, e.g. 300000 becomes 5.
		holder.timeView.setText(DateUtils.toAutoString((int) (activity.currentItem.getCreateTime() / 60000)));
		
		holder.timeView.setVisibility(View.VISIBLE);
		holder.titleView.setText(activity.currentItem.getText());
		holder.titleView.setMaxLines(5);
		
		// The comment-count label is followed by the post's total.
		holder.countView.setText("评论  " + activity.currentItem.getTotal());
		
		// A null or empty icon uses INVISIBLE rather than GONE, so the car image keeps its space
		// in the layout.
		if (activity.currentItem.getIcon() == null || activity.currentItem.getIcon().isEmpty()) {
			holder.carImageView.setVisibility(View.INVISIBLE);
		} else {
			holder.carImageView.setVisibility(View.VISIBLE);
			// The icon URL is iconBaseUrl followed by the icon value.
			DisplayUtils.showImage(holder.carImageView, new StringBuilder(MyTalkActivity.iconBaseUrl).append(activity.currentItem.getIcon()).toString(),
					(int) (45 * activity.getResources().getDisplayMetrics().density));
		}
		
		// A head value starting with "http" is used directly; anything else is appended to a fixed
		// base address. The 45 dp size becomes pixels by density, e.g. 3.0 gives 135.
		DisplayUtils.showImage(holder.headImageView, activity.currentItem.getHead().startsWith("http") ? activity.currentItem.getHead() :
			"http://www.autoforum.example/carbook/" + activity.currentItem.getHead(), (int) (45 * activity.getResources().getDisplayMetrics().density), R.drawable.ins_ico_head);
		
		// The image count picks the group: 1 gives 0, 2 to 3 give 1, 4 to 6 give 2, and 7 to 9
		// give 3. For example, "a,b,c,d" splits into 4 and uses group 2. Ten or more images match
		// no branch, so addImages is not called.
		if (!StringUtils.isEmpty(url)) {
			// The split result is stored on the activity, not the holder, so it outlives this call
			// and later rows can read it.
			activity.tags = url.split(",");
			if (activity.tags.length == 1) {
				PicUtils.addImages(activity.tags, 0, activity.imageContainers, activity.imageViews, activity.largeImageSize, activity.smallImageSize);
			}
			if (activity.tags.length > 1 && activity.tags.length < 4) {
				PicUtils.addImages(activity.tags, 1, activity.imageContainers, activity.imageViews, activity.largeImageSize, activity.smallImageSize);
			}
			if (activity.tags.length > 3 && activity.tags.length < 7) {
				PicUtils.addImages(activity.tags, 2, activity.imageContainers, activity.imageViews, activity.largeImageSize, activity.smallImageSize);
			}
			if (activity.tags.length > 6 && activity.tags.length < 10) {
				PicUtils.addImages(activity.tags, 3, activity.imageContainers, activity.imageViews, activity.largeImageSize, activity.smallImageSize);
			}
		} else {
			// An empty image string passes -1, which calls addImages with the tags left from a
			// previously bound row.
			PicUtils.addImages(activity.tags, -1, activity.imageContainers, activity.imageViews, activity.largeImageSize, activity.smallImageSize);
		}
	}
}
