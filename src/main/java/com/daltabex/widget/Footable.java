package com.daltabex.widget;

import android.graphics.Canvas;

/**
 * What the list draws at its end while it loads more.
 */
public interface Footable {
	int getHeight();

	/**
	 * Draws into the given area; returns true while it wants to be drawn again (an animation).
	 */
	boolean draw(Canvas canvas, int left, int top, int right, int bottom);
}
