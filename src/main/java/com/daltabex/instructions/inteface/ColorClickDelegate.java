/*
 * Passes a span click on to the owning TextViewColorClick's listener, but only once
 * setColorClickListener has enabled clicks.
 */
package com.daltabex.instructions.inteface;

import android.view.View;

class ColorClickDelegate implements View.OnClickListener {//扩充点击事件监听

	final TextViewColorClick click;

	ColorClickDelegate(TextViewColorClick actionOnLinks) {
		this.click = actionOnLinks;
	}

	@Override
	public void onClick(View view) {

		if (click.clickEnabled) {
			click.listener.onColorClick();
		}
	}
}
