package com.daltabex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.photo.util.ImageItem;
import com.daltabex.photo.util.LocalStrings;

import java.util.ArrayList;

/**
 * 选图片的表格：每格一张图片，点一下选中或取消。
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	/** 图片被选中或取消时回调 */
	public interface OnItemClickListener {
		/**
		 * Reports the state after the toggle, plus the row's mark button for the listener to show
		 * or hide.
		 */
		void onItemChecked(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt);
	}

	private final Context context;
	private final ArrayList<ImageItem> items;
	/**
	 * The shared selection list; this adapter only reads it.
	 */
	private final ArrayList<ImageItem> selected;
	private OnItemClickListener listener;

	/**
	 * @param selected 已选中的图片，这些格子显示为选中
	 */
	public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> items, ArrayList<ImageItem> selected) {
		this.context = context;
		this.items = items;
		this.selected = selected;
	}

	public void setOnItemCheckListener(OnItemClickListener listener) {
		this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					LocalStrings.getLayoutId("plugin_camera_select_imageview"), parent, false);
		}
		// Views are looked up again on every bind.
		ImageView imageView = (ImageView) convertView.findViewById(LocalStrings.getId("image_view"));
		final ToggleButton toggleButton = (ToggleButton) convertView.findViewById(LocalStrings.getId("toggle_button"));
		final Button chooseBt = (Button) convertView.findViewById(LocalStrings.getId("choosedbt"));
		ImageItem item = items.get(position);
		// The size hint is a third of the parent width: a 1080 px parent asks for 360 px.
		DisplayUtils.showImage(imageView, "file://" + item.getImagePath(), parent.getWidth() / 3,
				LocalStrings.getDrawableId("plugin_camera_no_pictures"));
		// ImageItem does not override equals, so only the same instances count as selected.
		boolean checked = selected.contains(item);
		// Set on every bind, because a recycled view keeps the state of the row it last showed.
		toggleButton.setChecked(checked);
		chooseBt.setVisibility(checked ? View.VISIBLE : View.GONE);
		// Replaced on every bind, so a recycled view reports its current position.
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the button still toggles, but the mark and the selection stay
				// unchanged.
				if (listener != null) {
					// A ToggleButton flips its state before calling the click listener, so
					// isChecked() is the new state.
					listener.onItemChecked(toggleButton, position, toggleButton.isChecked(), chooseBt);
				}
			}
		});
		return convertView;
	}
}
