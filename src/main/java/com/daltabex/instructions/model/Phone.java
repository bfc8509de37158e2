package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 救援电话。
 */
public class Phone implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * no has a getter only.
	 */
	private String no;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNo() {
		return no;
	}
}
