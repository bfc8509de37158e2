/*
 * Binds the owner's carTypes list to rows showing a brand icon, the series name and the type name.
 * Rows are recycled through a SeeUserCarViewHolder stored as the view tag.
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
import com.daltabex.instructions.model.CarType;

class SeeUserCarListAdapter extends BaseAdapter {

	final SeeUserCarActivity owner;
	
	SeeUserCarListAdapter(SeeUserCarActivity owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show before cars are loaded.
		return owner.carTypes != null ? owner.carTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every row; row data is read from owner.carTypes by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SeeUserCarViewHolder holder = null;
		// A fresh row is inflated and its five views looked up once. A recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new SeeUserCarViewHolder(owner);
			view = LayoutInflater.from(owner).inflate(R.layout.ins_item_weizhang, null);
			view.setTag(holder);
			holder.carImage = (ImageView) view.findViewById(R.id.weizhang_car_img);
			holder.nameText = (TextView) view.findViewById(R.id.weizhang_car_name);
			holder.plateText = (TextView) view.findViewById(R.id.weizhang_car_pai);
			holder.seriesText = (TextView) view.findViewById(R.id.weizhang_car_ser);
			holder.arrowImage=(ImageView)view.findViewById(R.id.head_arrow);
		} else {
			view = convertView;
			holder = (SeeUserCarViewHolder) view.getTag();
		}
		
		CarType carType = owner.carTypes.get(position);
		// The icon URL is brandUrl followed by the series' brand icon. The size is 45 dp converted
		// to pixels, for example 90 at density 2.0, and ins_ico_carhead is passed as well.
		DisplayUtils.showImage(holder.carImage, 
				SeeUserCarActivity.brandUrl + carType.getSeries().getBrandIcon(), 
				(int) (45 * owner.getResources().getDisplayMetrics().density), 
				R.drawable.ins_ico_carhead);
		// An empty series name or type name falls back to the text 暂无信息 on its line.
		holder.nameText.setText(StringUtils.isEmpty(carType.getSeries().getName()) ? "暂无信息" : carType.getSeries().getName());
		// Every row hides the plate line and shows the arrow, so a recycled row never keeps other
		// visibility settings.
		holder.plateText.setVisibility(View.GONE);
		holder.arrowImage.setVisibility(View.VISIBLE);
		holder.seriesText.setText(StringUtils.isEmpty(carType.getName()) ? "暂无信息" : carType.getName());
		
		return view;
	}

}
