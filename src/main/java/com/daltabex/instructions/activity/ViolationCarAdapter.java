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

/**
 * Adapter whose size comes from activity.cars and that treats a null list as empty.
 */
class ViolationCarAdapter extends BaseAdapter {

	final ViolationActivity activity;
	ViolationCarAdapter(ViolationActivity activity){
		this.activity = activity;
	}
		@Override
		public int getCount() {
			return activity.cars != null ? activity.cars.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			// getItem and getItemId carry no data; rows are read straight from activity.cars.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			CarViewHolder holder;
			// A new row is inflated only when there is no view to recycle; a recycled view brings
			// its holder back through the tag.
			if (arg1 == null) {
				holder = new CarViewHolder(activity);
				arg1 = LayoutInflater.from(activity).inflate(
						R.layout.ins_item_weizhang, null);
				arg1.setTag(holder);
				holder.thumb = (ImageView) arg1.findViewById(R.id.weizhang_car_img);
				holder.nameView = (TextView) arg1
						.findViewById(R.id.weizhang_car_name);
				holder.plateView = (TextView) arg1
						.findViewById(R.id.weizhang_car_pai);
				holder.serialView = (TextView) arg1
						.findViewById(R.id.weizhang_car_ser);
			} else {
				holder = (CarViewHolder) arg1.getTag();
			}
			// 图标名不含“brand”时，需要拼接路径“brand/”
			if (activity.cars.get(arg0).getIcon() != null
					&& !activity.cars.get(arg0).getIcon().contains("brand")) {
				// This path prefix is stored in the activity field pendingCity and rebuilt for
				// every row.
				activity.pendingCity = "file://" + activity.getFilesDir().getAbsolutePath() + File.separator + "brand" + File.separator;
			} else {
				activity.pendingCity = "file://" + activity.getFilesDir().getAbsolutePath() + File.separator;
			}
			// The icon size is 45dp converted to pixels; at density 2.0 that gives 90.
			float density = activity.getResources().getDisplayMetrics().density;
			DisplayUtils.showImage(holder.thumb, activity.pendingCity + activity.cars
					.get(arg0).getIcon(), (int)(45*density),
					R.drawable.ins_ico_carhead);

			String plate = activity.cars.get(arg0).getPrefix()
					+ activity.cars.get(arg0).getLicence();
			// 名字、序列号
			if (StringUtils.isEmpty(activity.cars.get(arg0).getName())) {
				holder.nameView.setText("未选择车型");
				holder.serialView.setText("");
			} else {
				holder.nameView.setText(activity.cars.get(arg0).getName());
				holder.serialView.setText(StringUtils.isEmpty(activity.cars.get(arg0)
						.getCarName()) ? "未选择车型" : activity.cars.get(arg0)
						.getCarName());
			}
			// 车牌
			holder.plateView.setText(plate);

			return arg1;
		}
	}
