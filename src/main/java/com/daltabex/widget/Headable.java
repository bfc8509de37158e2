package com.daltabex.widget;

import android.graphics.Canvas;

/**
 * What the list draws above its first row while it is pulled down and while it refreshes.
 */
public interface Headable {
	/** Pulled, but not far enough to refresh */
	int STATE_PULL = 0;
	/** Pulled far enough: releasing refreshes */
	int STATE_RELEASE = 1;
	int STATE_REFRESHING = 2;
	int STATE_SUCCESS = 3;

	/** The height the header needs, and the pull that starts a refresh */
	int getHeight();

	void setState(int state);

	/**
	 * Draws into the given area; returns true while it wants to be drawn again (an animation).
	 */
	boolean draw(Canvas canvas, int left, int top, int right, int bottom);
}
