package com.daltabex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows slide to the left to show a delete button (each row's last child); pressing
 * it puts the row back and tells the listener the row's position.
 */
public class SlidecustomView extends ListView {

	public interface OnClickSlideButton {
		void onClick(int position);
	}

	View scrolledItemView;
	OnClickSlideButton cutListener;
	int selectedItem;
	private SlideGesture gesture;

	public SlidecustomView(Context context) {
		super(context);
	}

	public SlidecustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidecustomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init() {
		gesture = new SlideGesture(this);
	}

	public void setOnClickSlideButton(OnClickSlideButton listener) {
		cutListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// the footer rows do not slide
		if (gesture != null && gesture.onTouch(this, ev, getHeaderViewsCount(),
				getCount() - getFooterViewsCount())) {
			if (gesture.openRow != null) {
				scrolledItemView = gesture.openRow;
				selectedItem = gesture.openPosition - getHeaderViewsCount();
				gesture.button.setOnClickListener(new SlideCustomResetListener(this));
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
