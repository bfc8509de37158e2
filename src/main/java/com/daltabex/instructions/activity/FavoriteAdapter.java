/*
 * Adapter for FavoriteActivity's favorites list. getView puts the row's card into the activity's
 * shared currentCard field, and bindItem then reads only that field, so the two must run in that
 * order for each row. Rows are filled by card type. Types 3 and 5 get a head image built from the
 * card's head. Otherwise a nonzero car key shows the car icon and name, and the rest show only the
 * card text in the message view.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.util.DateUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.StringUtils;

class FavoriteAdapter extends BaseAdapter {
	private final FavoriteActivity activity;

	FavoriteAdapter(FavoriteActivity activity) {
		this.activity = activity;
	}

	/**
	 * Looks up each child view once, when a row is first inflated; the position argument is not
	 * used.
	 */
	private void initViews(View convertView, FavoriteViewHolder holder, int position) {
		holder.username = (TextView) convertView.findViewById(R.id.plaza_item_username);
		holder.time = (TextView) convertView.findViewById(R.id.plaza_item_time);
		holder.favTime = (TextView) convertView.findViewById(R.id.favorite_item_time);
		holder.title = (TextView) convertView.findViewById(R.id.plaza_item_title);
		holder.carImage = (ImageView) convertView.findViewById(R.id.plaza_car_img);
		holder.userImage = (ImageView) convertView.findViewById(R.id.plaza_ueser_img);
		holder.message = (TextView) convertView.findViewById(R.id.mes);
	}

	private void bindItem(FavoriteViewHolder holder, int position) {
		// For type 3, head is used as is when it starts with "http" and is otherwise appended to a
		// fixed image base. The name falls back to the mobile number when it is empty.
		if (activity.currentCard.getType().intValue() == 3) {
			// The image size is 45 dp in pixels; at density 2.0 that gives (int) 90.0 = 90.
			DisplayUtils.showImage(holder.userImage,activity.currentCard.getHead().startsWith("http") ? activity.currentCard.getHead() : "http://www.images.example/carbook/" + activity.currentCard.getHead(),(int) (45 * activity.getResources().getDisplayMetrics().density),R.drawable.ins_ico_head);
			holder.username.setText(StringUtils.isEmpty(activity.currentCard.getName()) ? activity.currentCard.getMobile() : activity.currentCard.getName());
			holder.title.setText(activity.currentCard.getText());
			holder.title.setMaxLines(1);
			// Each branch sets all three text views, because a recycled row may still hold another
			// card's text.
			holder.message.setText("");
		} else if (activity.currentCard.getType().intValue() == 5) {
			DisplayUtils.showImage(holder.userImage, activity.currentCard.getHead().startsWith("http") ? activity.currentCard.getHead() : "http://www.images.example/carbook/" + activity.currentCard.getHead(),(int) (45 * activity.getResources().getDisplayMetrics().density), R.drawable.ins_ico_newname);
			holder.username.setText("");
			holder.title.setText("");
			holder.message.setText(activity.currentCard.getText());
			holder.message.setMaxLines(1);
		} else if (activity.currentCard.getCarPk() != 0) {
			DisplayUtils.showImage(holder.userImage, FavoriteActivity.imageBaseUrl + activity.currentCard.getIcon(), (int) (45 * activity.getResources().getDisplayMetrics().density), R.drawable.ins_ico_newname);
			// The series alone is shown if it already contains the brand, and otherwise brand then
			// series. For example, brand "X" with series "X1" gives "X1", and with series "Y2"
			// gives "XY2".
			holder.username.setText(activity.currentCard.getSeries().contains(activity.currentCard.getBrand()) ? activity.currentCard.getSeries() : activity.currentCard.getBrand() + activity.currentCard.getSeries());
			holder.title.setText(activity.currentCard.getText());
			holder.title.setMaxLines(1);
			holder.message.setText("");
		} else {
			// Cards with no car key that are neither type 3 nor 5 pass an empty URL and show only
			// their text.
			DisplayUtils.showImage(holder.userImage, "", (int) (45 * activity.getResources().getDisplayMetrics().density), R.drawable.ins_ico_newname);
			holder.username.setText("");
			holder.title.setText("");
			holder.message.setText(activity.currentCard.getText());
			holder.message.setMaxLines(1);
		}
		// The plaza time view is hidden on every row, so only the favorite time is visible.
		holder.time.setVisibility(View.GONE);
		// createTime is divided by 60000 before formatting; for example, 180000 gives 3.
		holder.favTime.setText(DateUtils.toAutoString((int) (activity.currentCard.getCreateTime() / 60000)));
	}

	@Override
	public int getCount() {
		return activity.favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// This must come before bindItem, which reads currentCard rather than the position.
		activity.currentCard = activity.favorites.get(position);
		FavoriteViewHolder holder = null;
		// Only a new row is inflated and has its views looked up; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new FavoriteViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.ins_list_item_fav,null);
			initViews(convertView, holder, position);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}
		bindItem(holder, position);
		return convertView;
	}
}
