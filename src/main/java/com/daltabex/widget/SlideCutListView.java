package com.daltabex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A refreshing list whose rows slide to the left to show a delete button (each row's last
 * child); pressing it puts the row back and tells the listener the row's position.
 */
public class SlideCutListView extends RefreshListView {

	public interface OnClickSlideButton {
		void onClick(int position);
	}

	View scrolledItemView;
	OnClickSlideButton cutListener;
	int selectedItem;
	private final SlideGesture gesture = new SlideGesture(this);

	public SlideCutListView(Context context) {
		super(context);
	}

	public SlideCutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnClickSlideButton(OnClickSlideButton listener) {
		cutListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (gesture.onTouch(this, ev, headerInfos.size(), getCount() - footerInfos.size())) {
			if (gesture.openRow != null) {
				scrolledItemView = gesture.openRow;
				selectedItem = gesture.openPosition - headerInfos.size();
				gesture.button.setOnClickListener(new SlideCutResetListener(this));
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
