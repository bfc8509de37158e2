/*
 * A manufacturer with its name and series list; series has no setter, so only reflection-based
 * parsing such as Gson fills it.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;
import java.util.List;

/**
 * 厂商。
 */
public class CarManu implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private List<CarSeries> series;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CarSeries> getSeries() {
		return series;
	}
}
