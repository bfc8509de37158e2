/*
 * A text span that forwards clicks to a wrapped View.OnClickListener and draws its text in the
 * paint's link color with no underline.
 */
package com.daltabex.instructions.inteface;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ClickableColorSpan extends ClickableSpan implements
		View.OnClickListener {

	//~ Instance fields
	final TextViewColorClick click;
	private final View.OnClickListener clickListener;
	
	//~ Constructors
	public ClickableColorSpan(
			TextViewColorClick textViewClickEffect,
			View.OnClickListener clickListener) {
		this.click = textViewClickEffect;
		this.clickListener = clickListener;
	}
	
	//~ Methods
	@Override
	public void onClick(View widget) {
		clickListener.onClick(widget);
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		
       //自定义了可点击的页面元素的颜色
		ds.setColor(ds.linkColor);
		// The base ClickableSpan has already applied the link color and an underline; the line
		// above sets the color again and this one drops the underline.
		ds.setUnderlineText(false);
	}
}
