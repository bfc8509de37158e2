package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 厂商。
 */
public class CarManu implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
