package com.daltabex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Header that tells in words what a pull does: pull, release, refreshing, done.
 */
public class RefreshHeader implements Headable {

	private static final String[] TEXTS = { "下拉刷新", "松开刷新", "正在刷新…", "刷新成功" };

	private final Paint paint = new Paint();
	private final int height;
	private int color;
	private int textColor = Color.GRAY;
	private int state;

	public RefreshHeader(Context context) {
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				context.getResources().getDisplayMetrics()));
		height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				context.getResources().getDisplayMetrics());
	}

	/** The background colour */
	public void setColor(int color) {
		this.color = color;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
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
		paint.setColor(textColor);
		// the text stays at the bottom of the pulled area
		float y = bottom - height / 2 - (paint.ascent() + paint.descent()) / 2;
		canvas.drawText(TEXTS[state], (left + right) / 2, y, paint);
		return false;
	}
}
