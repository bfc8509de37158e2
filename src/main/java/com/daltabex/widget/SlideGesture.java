package com.daltabex.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A row slid to the left shows its last child, the delete button, which lies beyond the row's
 * right edge. Shared by the two lists whose rows slide.
 */
final class SlideGesture {
	private final int touchSlop;
	private float downX;
	private float downY;
	private int position;
	private View row;
	private boolean sliding;
	/** While the list is told to drop the touch that became a slide */
	private boolean cancelling;
	/** The row that is open, its button showing */
	View openRow;
	/** The button of the open row */
	View button;
	/** The list position of the open row */
	int openPosition;

	SlideGesture(ListView list) {
		touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
	}

	private static int buttonWidth(View row) {
		return row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1
				? ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1).getWidth() : 0;
	}

	/**
	 * Follows a touch on the list; rows from first up to (not including) end may slide. Returns
	 * true when the touch belongs to a slide, and then the list does not handle it.
	 */
	boolean onTouch(ListView list, MotionEvent ev, int first, int end) {
		if (cancelling) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			sliding = false;
			position = list.pointToPosition((int) downX, (int) downY);
			row = position >= first && position < end
					? list.getChildAt(position - list.getFirstVisiblePosition()) : null;
			if (openRow != null && openRow != row) {
				openRow.scrollTo(0, 0);
				openRow = null;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = downX - ev.getX();
			if (!sliding && row != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY)
					&& buttonWidth(row) > 0) {
				sliding = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				cancelling = true;
				list.onTouchEvent(cancel);
				cancelling = false;
				cancel.recycle();
			}
			if (sliding) {
				row.scrollTo((int) Math.max(0, Math.min(dx, buttonWidth(row))), 0);
			}
			return sliding;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!sliding) {
				return false;
			}
			sliding = false;
			int width = buttonWidth(row);
			if (row.getScrollX() > width / 2) {
				row.scrollTo(width, 0);
				openRow = row;
				button = ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
				openPosition = position;
			} else {
				row.scrollTo(0, 0);
			}
			return true;
		default:
			return sliding;
		}
	}
}
