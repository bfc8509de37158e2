package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 车辆类型（违章查询用）。
 */
public class WzCarSize implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * value has a getter only.
	 */
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}
}
