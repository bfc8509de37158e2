/*
 * Builds text with one clickable, link-colored range and sends taps on it to a ColorClick
 * callback. The delegate reads clickEnabled and listener when the click happens, so the callback
 * can be set before or after the text is built.
 */
package com.daltabex.instructions.inteface;

import android.text.Spanned;
import android.text.SpannableString;
import android.view.View;

public class TextViewColorClick {
	public interface ColorClick {
		public abstract void onColorClick();
	}

	ColorClick listener;//颜色事件APP对外接口

	boolean clickEnabled;
	
	/**
	 * 对象包含可点击事件
	 * @param text 文本
	 * @param start 可点击部分的起始位置
	 * @param end 可点击部分的结束位置
	 * @return 带可点击部分的文本
	 */
	public SpannableString buildClickableText(String text, int start, int end) {
		ClickableColorSpan span;
		SpannableString cText;
		View.OnClickListener actionClickListner = new ColorClickDelegate(this);//事件监听
		span = new ClickableColorSpan(this,actionClickListner);//可点击、带颜色的部分
		cText = new SpannableString(text);
		// setSpan throws if start or end falls outside the text or if start is after end.
		cText.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return cText;
	}
	
	public void setColorClickListener(ColorClick l) {
		clickEnabled = true;
		listener = l;
	}
}
