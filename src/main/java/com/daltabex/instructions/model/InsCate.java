/*
 * A category with pk, name, display flag, icon and a list of types; the icon can only come from
 * parsing.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;
import java.util.List;

/**
 * 说明书的分类；flag 为 1 时以图块显示。
 */
public class InsCate implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pk;
	private String name;
	/**
	 * A primitive, so it reads 0 when parsing finds no flag.
	 */
	private int flag;
	private String icon;
	private List<InsType> types;

	/**
	 * icon and types are left null here; types can be set later with setTypes.
	 */
	public InsCate(Integer pk, String name, int flag) {
		this.pk = pk;
		this.name = name;
		this.flag = flag;
	}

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

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getIcon() {
		return icon;
	}

	public List<InsType> getTypes() {
		return types;
	}

	public void setTypes(List<InsType> types) {
		this.types = types;
	}
}
