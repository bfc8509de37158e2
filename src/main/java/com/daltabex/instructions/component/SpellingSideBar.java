/*
 * Draws a vertical column of index letters and turns touches on it into letter choices.
 * dispatchTouchEvent maps the touch's y position to a letter slot and highlights it through
 * selectedIndex. It reports the letter to the listener and echoes it in an optional TextView.
 * Lifting the finger clears the highlight and hides that TextView. onDraw splits the height into
 * equal slots and paints the selected slot in a different color.
 */
package com.daltabex.instructions.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daltabex.instructions.activity.R;

/**
 * 自定义View，显示右侧的字母A~Z
 *
 */
public class SpellingSideBar extends View {

	// "#" 和 26个字母
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private int selectedIndex = -1; // 选中
	private Paint paint = new Paint();

	private TextView textView; // 显示当前字母


	public SpellingSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SpellingSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpellingSideBar(Context context) {
		super(context);
	}

	/**
	 * 从外界传进来的字母
	 */
	public void setFirstCases(String[] firstCases) {
		// Null or empty arrays are ignored, so letters keeps at least one entry, which the
		// divisions and letters[0] reads below rely on.
		if (firstCases != null && firstCases.length > 0)
			letters = firstCases;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction(); // 事件类型
		final float y = event.getY(); // 触摸点的y坐标
		final int oldSelectedIndex = selectedIndex;
		// Slot from the fraction of height touched. For example, with 27 letters on a 540-pixel
		// view, y = 100 gives 100 / 540 * 27 = 5, the "E" slot of the default array. A y at or
		// below the bottom gives 27 or more, which the bounds check skips.
		final int c = (int) (y / getHeight() * letters.length); // 按了第几个
		switch (action) {
		case MotionEvent.ACTION_UP:
			selectedIndex = -1; // 重置
			invalidate();
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			// A down or move that stays on the same slot does nothing, so the listener fires once
			// per letter change and not on every move.
			if (oldSelectedIndex != c) {
				if (c >= 0 && c < letters.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(letters[c]);
					}
					if (textView != null) {
						textView.setText(letters[c]);
						textView.setVisibility(View.VISIBLE);
					}
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		}
		// Returning true claims the whole gesture, so moves keep arriving after the first down.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float d = getResources().getDisplayMetrics().density;
		float size = 12 * d;

		int h = getHeight();
		int w = getWidth();
		int singleHeight = h / letters.length; // 每一个字母的高度
		float xPos = w / 2 - paint.measureText(letters[0]) / 2;// x轴坐标
		// Only letters after the first are shifted, so a single letter needs no offset.
		float diff = letters.length > 1 ? (paint.measureText(letters[0]) - paint.measureText(letters[1])) / 2 : 0; // x轴的固定偏移量
		float diff1 = diff * d; // x轴的固定偏移量(屏幕密度)

		float yPos = this.getTop() - 50 * d; // y轴固定偏移量
		// Baseline offset inside one slot. For example, a 40-pixel slot with a 24-pixel size gives
		// (40 - 24) / 2 + 24 + 5 = 37.
		float yPos1 = (singleHeight - size) / 2 + size + 5; // y轴固定偏移量1

		for (int i = 0; i < letters.length; i++) {
			float xPos1 = 0;
			if (i > 0)
				xPos1 = diff1; // 这里是修正x轴的位置
			paint.setColor(getResources().getColor(R.color.ins_font_grey)); // 字母默认颜色
			paint.setTypeface(Typeface.DEFAULT_BOLD); // 字母默认使用加粗
			paint.setAntiAlias(true); // 设置抗锯齿
			paint.setTextSize(size); // 字母默认大小
			if (i == selectedIndex) { // 选中
				paint.setColor(getResources().getColor(R.color.ins_c_blue));
				paint.setFakeBoldText(true);
			}
			// 绘制
			canvas.drawText(letters[i], xPos + xPos1, singleHeight * i + yPos + yPos1, paint);
			// reset returns the paint to its defaults, so the selected color and fake bold do not
			// carry over to the next letter; that is why style is set again at the top of each
			// pass.
			paint.reset();
		}
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	/**
	 * 回调函数
	 */
	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.listener = onTouchingLetterChangedListener;
	}

	private OnTouchingLetterChangedListener listener;

	/** 触到的字母改变时回调 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
