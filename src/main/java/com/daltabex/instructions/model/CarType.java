/*
 * A car type with read-only pk, name and year from parsed data; only the series can be set, and
 * CarListWindow.convertBySeries sets it when it is missing.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 车型。
 */
public class CarType implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pk;
	private String name;
	private Integer year;
	private CarSeries series;

	public Integer getPk() {
		return pk;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getYear() {
		return year;
	}

	public CarSeries getSeries() {
		return series;
	}

	public void setSeries(CarSeries series) {
		this.series = series;
	}
}
