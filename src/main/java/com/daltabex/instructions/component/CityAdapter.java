/*
 * Adapter over SpellListItem rows whose flag picks the layout. Letter rows show a name. Other rows
 * list their city leaves when the flag is 2, when allOpened is set, or when onSectionClick has
 * opened that position. A leaf click passes the leaf view to the listener, and selectedCity marks
 * the leaf whose "pk" matches.
 */
package com.daltabex.instructions.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltabex.instructions.activity.R;
import com.daltabex.instructions.model.SpellListItem;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按拼音分组的省份与城市：字母行（flag 0），点开显示城市的省份行（flag 1），总是显示城市的一组（flag 2）。
 */
public class CityAdapter extends BaseAdapter {

	/** 点了一个城市；它的 tag 是含 pk 与 name 的 Map */
	public interface OnLeafItemClickListener {
		void onLeafItemClick(View leaf);
	}

	private final Context context;
	private final List<SpellListItem> items;
	private final OnLeafItemClickListener listener;
	/** 点开的省份行 */
	private final Set<Integer> opened = new HashSet<Integer>();
	private final boolean allOpened;
	/**
	 * Matches a leaf only when that city's "pk" text is "-1".
	 */
	private int selectedCity = -1;

	/**
	 * @param allOpened 省份行是否都显示城市
	 */
	public CityAdapter(Context context, List<SpellListItem> items, boolean allOpened,
			OnLeafItemClickListener listener) {
		this.context = context;
		this.items = items;
		this.allOpened = allOpened;
		this.listener = listener;
	}

	public void setSelectedCity(int cityPk) {
		// Compared as text with each city's "pk", so 12 matches "12".
		selectedCity = cityPk;
		notifyDataSetChanged();
	}

	/** 点开或收起省份行 */
	public void onSectionClick(int position) {
		// remove returns false when the position was closed, so it is added; clicking the same row
		// twice opens it and closes it.
		if (!opened.remove(position)) {
			opened.add(position);
		}
		notifyDataSetChanged();
	}

	/** 字母 ch 的第一行，没有时为 -1 */
	public int getPositionForSection(int ch) {
		for (int i = 0; i < items.size(); i++) {
			// Only letter rows are checked, by the upper-cased first character of their spell; for
			// example, ch 'B' matches a spell beginning with "b".
			if (items.get(i).getFlag() == 0 && items.get(i).getSpell().toUpperCase().charAt(0) == ch) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Flags must stay within 0 to 2, since getItemViewType returns the flag as the view type.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getFlag();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpellListItem item = items.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		if (item.getFlag() == 0) {
			// ListView only recycles a view of the same type, so a letter layout is never handed
			// to a city row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ins_list_item_spelling, parent, false);
			}
			((TextView) convertView.findViewById(R.id.item_spelling)).setText(item.getName());
			return convertView;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ins_list_item_city_org, parent, false);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.item_name);
		// A flag 2 row hides its name and shows only its cities.
		nameText.setVisibility(item.getFlag() == 2 ? View.GONE : View.VISIBLE);
		nameText.setText(item.getName());
		LinearLayout leaves = (LinearLayout) convertView.findViewById(R.id.city_leaves);
		// A recycled row may still hold another item's leaves, so they are cleared first.
		leaves.removeAllViews();
		boolean shown = item.getFlag() == 2 || allOpened || opened.contains(position);
		leaves.setVisibility(shown ? View.VISIBLE : View.GONE);
		if (shown) {
			for (final Map<String, String> city : item.getChildren()) {
				TextView leaf = (TextView) inflater.inflate(R.layout.ins_list_item_city_leaf, leaves, false);
				leaf.setText(city.get("name"));
				// The city map is stored as the tag so the listener can read its pk and name.
				leaf.setTag(city);
				leaf.setSelected(String.valueOf(selectedCity).equals(city.get("pk")));
				leaf.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onLeafItemClick(v);
					}
				});
				leaves.addView(leaf);
			}
		}
		return convertView;
	}
}
