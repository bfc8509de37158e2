/*
 * One violation record: time as text, address, action, score and price, with setters only for time
 * and action.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 一条违章记录。
 */
public class Illegal implements Serializable {
	private static final long serialVersionUID = 1L;

	private String time;
	private String address;
	private String action;
	/**
	 * Boxed, so score and price may be null when absent.
	 */
	private Integer score;
	private Integer price;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAddress() {
		return address;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Integer getScore() {
		return score;
	}

	public Integer getPrice() {
		return price;
	}
}
