/*
 * Reacts to each grid toggle by keeping PhotoSelection.selectedItems in step with it, capped at
 * nine photos. It also refreshes the finish button label with the count, for example "(3/9)" after
 * the third pick.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.adapter.AlbumGridViewAdapter.OnItemClickListener;
import com.daltabex.photo.util.LocalStrings;
import com.daltabex.photo.util.PhotoSelection;

/**
 * 处理相册中图标的选择监听
 *
 */
class AlbumItemCheckListener implements OnItemClickListener {
	
	AlbumItemCheckListener(AlbumActivity activity){
		this.activity=activity;
	}
	final AlbumActivity activity;


	@SuppressLint("ShowToast")
	@Override
	public void onItemChecked(ToggleButton toggleButton, int position,
			boolean isChecked, Button chooseBt) {
		// At nine or more selected, the toggle is forced off and its marker hidden, whatever was
		// asked. removeSelected gets the item, and the limit message appears only when it returns
		// false.
		if (PhotoSelection.selectedItems.size() >= 9) {
			toggleButton.setChecked(false);
			chooseBt.setVisibility(View.GONE);
			if (!activity.removeSelected(activity.imageItems.get(position))) {
				Toast.makeText(activity,
						LocalStrings.getString("only_choose_num"),
						200).show();
			}
			return;
		}
		// Checking records the item in both listd and selectedItems; unchecking removes it from
		// selectedItems only.
		if (isChecked) {
			chooseBt.setVisibility(View.VISIBLE);
			OverAllVariable.listd.add(activity.imageItems.get(position));
			PhotoSelection.selectedItems.add(activity.imageItems
					.get(position));
			activity.okButton.setText(LocalStrings
					.getString("finish")
					+ "(" + PhotoSelection.selectedItems.size() + "/" + 9 + ")");
		} else {
			PhotoSelection.selectedItems.remove(activity.imageItems.get(position));
			chooseBt.setVisibility(View.GONE);
			activity.okButton.setText(LocalStrings
					.getString("finish")
					+ "("
					+ PhotoSelection.selectedItems.size() + "/" + 9+ ")");
		}
		activity.isShowOkBt();
	}
}
