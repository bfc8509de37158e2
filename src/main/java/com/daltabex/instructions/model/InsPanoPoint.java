/*
 * A hotspot with pk, name and type that can be set, and read-only pointx and pointy positions.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 图片上的热点；type 为 1 时打开下一张图片，否则打开说明。
 */
public class InsPanoPoint implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pk;
	private String name;
	private Integer type;
	/**
	 * Boxed, so a missing coordinate reads null.
	 */
	private Integer pointx;
	private Integer pointy;

	public Integer getPk() {
		return pk;
	}

	public void setPk(Integer pk) {
		this.pk = pk;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getPointx() {
		return pointx;
	}

	public Integer getPointy() {
		return pointy;
	}
}
