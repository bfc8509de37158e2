/*
 * Serializable holder for a help option or link: a type, main and minor text, and a two-level
 * string array, each with a getter and setter.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 事故帮助中的选项或链接；type 为 1 时为选项。
 */
public class Accidenttext implements Serializable {
	private static final long serialVersionUID = 1L;

	private int type;
	private String text;
	private String minor;
	/**
	 * Rows of strings; rows may differ in length, and neither level is checked for null here.
	 */
	private String[][] items;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getMinor() {
		return minor;
	}

	public void setMinor(String minor) {
		this.minor = minor;
	}

	public String[][] getItems() {
		return items;
	}

	public void setItems(String[][] items) {
		this.items = items;
	}
}
