package com.daltabex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Header of dots on a circle: as many dots show as the pull is long, and they turn while the
 * list refreshes.
 */
public class CircleHeader implements Headable {

	private static final int DOTS = 6;

	private final Paint paint = new Paint();
	private final int height;
	private int color;
	private int accentColor;
	private int state;
	private int rotation;

	public CircleHeader(Context context) {
		paint.setAntiAlias(true);
		height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				context.getResources().getDisplayMetrics());
	}

	/** The background colour */
	public void setColor(int color) {
		this.color = color;
	}

	/** The colour of the dots */
	public void setAccentColor(int accentColor) {
		this.accentColor = accentColor;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void setState(int state) {
		this.state = state;
	}

	@Override
	public boolean draw(Canvas canvas, int left, int top, int right, int bottom) {
		canvas.drawColor(color);
		paint.setColor(accentColor);
		boolean turning = state == STATE_REFRESHING;
		int shown = turning || state == STATE_SUCCESS ? DOTS
				: Math.min(DOTS, DOTS * (bottom - top) / height);
		float cx = (left + right) / 2f;
		float cy = bottom - height / 2f;
		float radius = height / 5f;
		for (int i = 0; i < shown; i++) {
			double angle = Math.toRadians(360 / DOTS * i + 5 * rotation);
			canvas.drawCircle(cx + (float) (radius * Math.cos(angle)),
					cy + (float) (radius * Math.sin(angle)), height / 15f, paint);
		}
		if (turning) {
			rotation++;
		}
		return turning;
	}
}
