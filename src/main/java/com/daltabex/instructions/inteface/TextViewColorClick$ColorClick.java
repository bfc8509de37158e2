package com.daltabex.instructions.inteface;

/**
 * Called when the colored, clickable part of the text is tapped.
 */
public interface TextViewColorClick$ColorClick {
	public abstract void onColorClick();
}
