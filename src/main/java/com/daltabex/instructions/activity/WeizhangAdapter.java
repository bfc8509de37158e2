/*
 * Builds the violation list for SeeWeizhangActivity with two view types: position 0 is a header
 * showing the car and the summary fields, every later position a violation row. The header's views
 * are stored in fields of the activity, and its click bindings are set up, only when the header is
 * first inflated. Rows reuse their views through an IllegalViewHolder kept in the view tag.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ViewUtils;
import com.daltabex.instructions.model.Illegal;

/**
 * 违章列表的Adapter
 */
@SuppressLint("InflateParams")
class WeizhangAdapter extends BaseAdapter {
    final SeeWeizhangActivity activity;

    WeizhangAdapter(SeeWeizhangActivity weizhangActivity) {
        activity = weizhangActivity;
    }

    @Override
    public int getCount() {
        // With a null or empty list one item is still reported so the header is drawn; otherwise
        // the count is the list size and the row at position p shows illegals entry p.
        return activity.illegals == null || activity.illegals.size() <= 0 ? 1 : activity.illegals.size();
    }

    @Override
    public Object getItem(int index) {
        return activity.illegals.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header type and every other position the row type; getViewTypeCount
        // returns 2 to match, so the list recycles views only within a type.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        IllegalViewHolder holder;
        if (getItemViewType(index) == 0) {
            // The header is filled only when newly inflated; a recycled header view keeps its
            // texts, and the activity's fields keep pointing at its views.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.ins_page_weizhang, null);
                activity.detailLayout  = (RelativeLayout) view.findViewById(R.id.top);
                activity.countText = (TextView) view.findViewById(R.id.num);
                activity.scoreText = (TextView) view.findViewById(R.id.koufen);
                activity.fineText = (TextView) view.findViewById(R.id.fakuan);
                activity.summaryText = (TextView) view.findViewById(R.id.error_mes);
                activity.summaryLayout  = (RelativeLayout) view.findViewById(R.id.error_re);
                // Recolors each summary text from its third character (index 2) to the end in
                // color #f11010, leaving the first two characters in the default color.
                activity.countText.setText(ViewUtils.setColor(Color.parseColor("#f11010"),
                        activity.countText.getText().toString(), 2, activity.countText.getText().length()));
                activity.scoreText.setText(ViewUtils.setColor(Color.parseColor("#f11010"),
                        activity.scoreText.getText().toString(), 2, activity.scoreText.getText().length()));
                activity.fineText.setText(ViewUtils.setColor(Color.parseColor("#f11010"),
                        activity.fineText.getText().toString(), 2, activity.fineText.getText().length()));
                activity.bindClicks();
                // The icon URL is brandUrl plus the car's icon value, and the size is 45 dp in
                // pixels, e.g. 90 at density 2.0.
                DisplayUtils.showImage((ImageView) view.findViewById(R.id.weizhang_car_img),
                        SeeWeizhangActivity.brandUrl + activity.userCar.getIcon(), (int) (45 * activity.getResources().getDisplayMetrics().density),
                        R.drawable.ins_ico_carhead);
                TextView carText = (TextView) view.findViewById(R.id.weizhang_car_name);
                TextView modelText = (TextView) view.findViewById(R.id.weizhang_car_ser);
                TextView licenceText = (TextView) view.findViewById(R.id.weizhang_car_pai);
                String carNumber = activity.userCar.getPrefix() + activity.userCar.getLicence();
                // Without a car name the first line shows the 未选择车型 text and the second is empty;
                // with a name, a missing model name puts that same text on the second line.
                if (StringUtils.isEmpty(activity.userCar.getName())) {
                    carText.setText("未选择车型");
                    modelText.setText("");
                } else {
                    carText.setText(activity.userCar.getName());
                    modelText.setText(StringUtils.isEmpty(activity.userCar.getCarName()) ? "未选择车型" : activity.userCar.getCarName());
                }
                licenceText.setText(carNumber);
            }
        } else {
            if (null == view) {
                view = LayoutInflater.from(activity).inflate(R.layout.ins_item_seeweizhang, null);
                holder = new IllegalViewHolder(this);
                holder.date = (TextView) view.findViewById(R.id.rq);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.location = (TextView) view.findViewById(R.id.loction);
                holder.action = (TextView) view.findViewById(R.id.xingwei);
                holder.score = (TextView) view.findViewById(R.id.koufen_num);
                holder.price = (TextView) view.findViewById(R.id.kouqian_num);
                view.setTag(holder);
            } else {
                holder = (IllegalViewHolder) view.getTag();
            }
            if (getItemViewType(index) != 0) {
                Illegal illegal = activity.illegals.get(index);
                String timeRaw = illegal.getTime();
                String[] timeParts = null;
                // Date and time are set only when splitting on spaces gives two or more parts; a
                // value with no space leaves both views holding whatever the reused view showed.
                if(!StringUtils.isEmpty(timeRaw)) {
                    timeParts = timeRaw.split(" ");
                }
                if (timeParts != null && timeParts.length > 1) {
                    holder.date.setText(timeParts[0] + "");
                    holder.time.setText(timeParts[1] + "");
                }
                holder.location.setText(illegal.getAddress());
                holder.action.setText(illegal.getAction());
                // Concatenating with "" makes a String, so setText shows the number rather than
                // taking a numeric value as a resource id.
                holder.score.setText(illegal.getScore() + "");
                holder.price.setText(illegal.getPrice() + "");
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
