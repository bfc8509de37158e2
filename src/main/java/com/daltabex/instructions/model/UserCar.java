package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 违章查询的车辆。
 */
public class UserCar implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * pk and carPk are boxed, and every field here is null until set.
	 */
	private Integer pk;
	private Integer carPk;
	private String carName;
	private String name;
	private String icon;
	private String prefix;
	private String licence;
	private String remark;
	/**
	 * cframe and engine are plain text; nothing in this class checks their length.
	 */
	private String cframe;
	private String engine;
	private String city;
	/**
	 * type is a String here, while other models keep type as a number.
	 */
	private String type;

	public Integer getPk() {
		return pk;
	}

	public void setPk(Integer pk) {
		this.pk = pk;
	}

	public Integer getCarPk() {
		return carPk;
	}

	public String getCarName() {
		return carName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getLicence() {
		return licence;
	}

	public String getRemark() {
		return remark;
	}

	public String getCframe() {
		return cframe;
	}

	public String getEngine() {
		return engine;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * These setters are the only way prefix, licence, cframe, engine, remark, carName, carPk and
	 * icon get values here.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setLicence(String licence) {
		this.licence = licence;
	}

	public void setCframe(String cframe) {
		this.cframe = cframe;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setCarPk(Integer carPk) {
		this.carPk = carPk;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
