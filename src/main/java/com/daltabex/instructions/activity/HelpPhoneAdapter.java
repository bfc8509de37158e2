/*
 * List adapter that shows each Phone in HelpPhoneActivity.phones as a row with its name and
 * number. It reads that list on every call, so a list swapped in by the load handler shows after
 * notifyDataSetChanged.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltabex.instructions.model.Phone;

class HelpPhoneAdapter extends BaseAdapter {
    final HelpPhoneActivity activity;

    HelpPhoneAdapter(HelpPhoneActivity act) {
        activity = act;
    }

    @Override
    public int getCount() {
        return activity.phones.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.phones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View contentView, ViewGroup parent) {
        Phone phone = activity.phones.get(position);
        PhoneViewHolder holder;
        // A row is inflated only when none is recycled; its two TextViews are cached in a
        // PhoneViewHolder tag, so reused rows skip findViewById.
        if (contentView == null) {
            holder = new PhoneViewHolder(this);
            contentView = activity.inflater.inflate(R.layout.ins_list_item_arrow, null);
            holder.nameView = (TextView) contentView.findViewById(R.id.item_text);
            holder.subView = (TextView) contentView.findViewById(R.id.item_sub);
            contentView.setTag(holder);
        } else {
            holder = (PhoneViewHolder) contentView.getTag();
        }
        // The sub line is made visible on every bind, for new and recycled rows alike.
        holder.subView.setVisibility(View.VISIBLE);
        holder.nameView.setText(phone.getName());
        holder.subView.setText(phone.getNo());
        return contentView;
    }
}
