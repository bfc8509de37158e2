/*
 * Lists cities grouped by letter for CityforWeizhang. It reads the activity's spellItems,
 * subCityMap, selectedCities and inflater, and writes its positionMap. Each item's flag picks the
 * row type: 1 is a letter header, and any other value is a city row with check and more icons. The
 * SectionIndexer methods map between character codes and list positions.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.daltabex.instructions.model.SpellListItem;

class CitySpellListAdapter extends BaseAdapter implements SectionIndexer {
	private final CityforWeizhang activity;

	CitySpellListAdapter(CityforWeizhang activity) {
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
		// Flags must be 0 or 1, because a view type returned by getItemViewType must lie below
		// this count.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return activity.spellItems.get(position).getFlag();
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		SpellListItem item = activity.spellItems.get(position);
		SpellViewHolder holder;
		if (convertView == null) {
			// A new holder's view fields are filled only when its row is inflated, in the branch
			// for that row's type.
			holder = new SpellViewHolder(this);
		} else {
			holder = (SpellViewHolder) convertView.getTag();
		}
		if (getItemViewType(position) == 1) {
			if (convertView == null) {
				convertView = activity.inflater.inflate(R.layout.ins_list_item_spelling, null);
				convertView.setBackgroundColor(Color.parseColor("#f4f4f4"));
				holder.spelling = (TextView) convertView.findViewById(R.id.item_spelling);
				convertView.setTag(holder);
			}
			// A header named "#" shows a fixed label instead of the symbol.
			if(item.getName().equals("#")){
				holder.spelling.setText("直辖市");
			}else{
				holder.spelling.setText(item.getName());
			}
		} else {
			if (convertView == null){
				convertView = activity.inflater.inflate(R.layout.ins_list_item_icon, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
				holder.text = (TextView) convertView.findViewById(R.id.item_text);
				holder.yesIcon = (ImageView) convertView.findViewById(R.id.yes);
				holder.haiyouIcon = (ImageView) convertView.findViewById(R.id.haiyou);
				convertView.setTag(holder);
			}
			// positionMap gains only the names of city rows that have been displayed, with the
			// position stored as a string.
			activity.positionMap.put(item.getName(), position+"");
			holder.yesIcon.setTag(position+"");
			// The more icon shows when the city has at least one sub-city; a missing or empty list
			// hides it.
			if(activity.subCityMap.get(item.getName()) != null && activity.subCityMap.get(item.getName()).size() > 0){
				holder.haiyouIcon.setVisibility(View.VISIBLE);
			}else{
				holder.haiyouIcon.setVisibility(View.GONE);
			}
			// Rows are recycled, so both icons are set on every bind rather than only when shown.
			if(activity.selectedCities.contains(item.getName())){
				holder.yesIcon.setVisibility(View.VISIBLE);
			}else{
				holder.yesIcon.setVisibility(View.GONE);
			}
			holder.icon.setVisibility(View.GONE);
			holder.text.setText(item.getName());
		}
		return convertView;
	}

	@SuppressLint("DefaultLocale") 
	@Override
	public int getPositionForSection(int sectionIndex) {
		// Scans header rows only. For example, sectionIndex 66 ('B') returns the first header
		// whose name starts with b or B, and -1 comes back when there is none.
		for (int i = 0; i < getCount(); i++) {
			if (activity.spellItems.get(i).getFlag() == 1) {
				char firstChar = activity.spellItems.get(i).getName().toUpperCase().charAt(0);
				if (firstChar == sectionIndex) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the code of the spell's first char; a spell starting with 'B' gives 66.
		return activity.spellItems.get(position).getSpell().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
