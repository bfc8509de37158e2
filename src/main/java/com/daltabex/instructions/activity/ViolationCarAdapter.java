/*
 * Feeds ViolationActivity's cars list to a list view, one row per car. Each row shows a brand icon
 * from app storage, a name, a series and a plate. Rows reuse inflated views through CarViewHolder
 * stored as the view tag. getItem and getItemId return fixed values, so callers must read
 * activity.cars directly.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.model.UserCar;

import java.io.File;

class ViolationCarAdapter extends BaseAdapter {

	final ViolationActivity activity;
	ViolationCarAdapter(ViolationActivity activity){
		this.activity = activity;
	}
		@Override
		public int getCount() {
			// A null list gives zero rows instead of throwing.
			return activity.cars != null ? activity.cars.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CarViewHolder holder;
			// A view is inflated and its children looked up only for a new row; a recycled view
			// brings its holder along in its tag.
			if (convertView == null) {
				holder = new CarViewHolder(activity);
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.ins_item_weizhang, null);
				convertView.setTag(holder);
				holder.thumb = (ImageView) convertView.findViewById(R.id.weizhang_car_img);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.weizhang_car_name);
				holder.plateView = (TextView) convertView
						.findViewById(R.id.weizhang_car_pai);
				holder.serialView = (TextView) convertView
						.findViewById(R.id.weizhang_car_ser);
			} else {
				holder = (CarViewHolder) convertView.getTag();
			}
			// 图标名不含“brand”时，需要拼接路径“brand/”
			if (activity.cars.get(position).getIcon() != null
					&& !activity.cars.get(position).getIcon().contains("brand")) {
				// This path prefix is stored in the activity field iconBaseUrl and rebuilt for
				// every row.
				activity.iconBaseUrl = "file://" + activity.getFilesDir().getAbsolutePath() + File.separator + "brand" + File.separator;
			} else {
				// A null icon also lands here, and string concatenation then appends the text
				// "null" to the path.
				activity.iconBaseUrl = "file://" + activity.getFilesDir().getAbsolutePath() + File.separator;
			}
			float density = activity.getResources().getDisplayMetrics().density;
			// The image size is 45dp in pixels: at density 2.0, that is 90.
			DisplayUtils.showImage(holder.thumb, activity.iconBaseUrl + activity.cars
					.get(position).getIcon(), (int)(45*density),
					R.drawable.ins_ico_carhead);

			// The plate is the prefix joined directly to the licence with no separator.
			String plate = activity.cars.get(position).getPrefix()
					+ activity.cars.get(position).getLicence();
			// 名字、序列号
			if (StringUtils.isEmpty(activity.cars.get(position).getName())) {
				holder.nameView.setText("未选择车型");
				holder.serialView.setText("");
			} else {
				holder.nameView.setText(activity.cars.get(position).getName());
				holder.serialView.setText(StringUtils.isEmpty(activity.cars.get(position)
						.getCarName()) ? "未选择车型" : activity.cars.get(position)
						.getCarName());
			}
			// 车牌
			holder.plateView.setText(plate);

			return convertView;
		}
	}
