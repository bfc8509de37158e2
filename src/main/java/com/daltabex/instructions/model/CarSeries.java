/*
 * A series with its pk and name, plus the brand pk, name and icon stored on it, each with a getter
 * and setter.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 车系。
 */
public class CarSeries implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it stays null when the parsed data lacks it.
	 */
	private Integer pk;
	private Integer brandPk;
	private String brandName;
	private String brandIcon;
	private String name;

	public Integer getPk() {
		return pk;
	}

	public void setPk(Integer pk) {
		this.pk = pk;
	}

	public Integer getBrandPk() {
		return brandPk;
	}

	public void setBrandPk(Integer brandPk) {
		this.brandPk = brandPk;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandIcon() {
		return brandIcon;
	}

	public void setBrandIcon(String brandIcon) {
		this.brandIcon = brandIcon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrandName() {
		return brandName;
	}
}
