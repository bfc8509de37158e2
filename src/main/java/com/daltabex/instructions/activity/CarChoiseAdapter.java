/*
 * Binds the car-model list of CarChoiseActivity, where each row in activity.spellItems is either a
 * letter header (flag 1) or a model entry with icon and name. getPositionForSection lets a letter
 * index jump to the first header row for that letter, and getView reuses recycled rows through
 * CarChoiseViewHolder. The adapter holds no list of its own and reads activity.spellItems on every
 * call.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.instructions.R;
import com.daltabex.instructions.model.SpellListItem;

/**
 * 车型选择页面 适配器
 *
 */
class CarChoiseAdapter extends BaseAdapter implements SectionIndexer {

	final CarChoiseActivity activity;

	CarChoiseAdapter(CarChoiseActivity activity) {
		this.activity = activity;
	}

	public SpellListItem getSpellListItem(int position) {
		return activity.spellItems.get(position);
	}

	@Override
	public int getCount() {
		return activity.spellItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getSpellListItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types match the two flag values; Android requires each getItemViewType result
		// to lie in 0 to 1 here.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return activity.spellItems.get(position).getFlag();
	}

	/**
	 * 取得字母的位置
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public int getPositionForSection(int section) {
		// Scans header rows in order and returns the first whose upper-cased name starts with the
		// section character, e.g. section 'B' matches a header named "b" or "B"; returns -1 when
		// none match.
		for (int i = 0; i < getCount(); i++) {
			if (activity.spellItems.get(i).getFlag() == 1) {
				if (activity.spellItems.get(i).getName().toUpperCase()
						.charAt(0) == section) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 取得位置对应的字母
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Uses the first character of the spell field, not of the name that getPositionForSection
		// compares.
		return activity.spellItems.get(position).getSpell().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 取得行显示的具体作业
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpellListItem item = activity.spellItems.get(position);
		CarChoiseViewHolder viewHolder;
		// A recycled row already carries its holder as a tag; ListView hands back rows of the same
		// view type, so the holder has the fields that type needs.
		if (convertView == null) {
			viewHolder = new CarChoiseViewHolder(this);
		} else {
			viewHolder = (CarChoiseViewHolder) convertView.getTag();
		}
		if (getItemViewType(position) == 1) {
			if (convertView == null) {
				convertView = activity.inflater.inflate(
						R.layout.ins_list_item_spelling, null);
				viewHolder.spelling = ((TextView) convertView
						.findViewById(R.id.item_spelling));
				convertView.setTag(viewHolder);
			}
			viewHolder.spelling.setText(item.getName());
		} else {
			if (convertView == null) {
				convertView = activity.inflater.inflate(
						R.layout.ins_list_item_icon, null);
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.item_icon);
				viewHolder.text = (TextView) convertView
						.findViewById(R.id.item_text);
				convertView.setTag(viewHolder);
			}
			// Icons are loaded from local files under CarChoiseActivity.ICO_PATH.
			DisplayUtils.showImage(viewHolder.icon, "file://"
					+ CarChoiseActivity.ICO_PATH + item.getIcon());
			viewHolder.text.setText(item.getName());
		}
		return convertView;
	}
}
