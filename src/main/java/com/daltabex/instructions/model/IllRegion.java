/*
 * A read-only region parsed from data, nesting its sub-regions in children to form a tree.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;
import java.util.List;

/**
 * 违章查询的地区：车牌简称（jc）、要求的车架号与发动机号位数（f、e，0 为不要求）、下属的地区。
 */
public class IllRegion implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pk;
	private String name;
	private String spelling;
	private String jc;
	/**
	 * Boxed, so a missing value reads null, not 0; check for null before comparing it with 0.
	 */
	private Integer f;
	private Integer e;
	/**
	 * May be null for a region without sub-regions in the data.
	 */
	private List<IllRegion> children;

	public Integer getPk() {
		return pk;
	}

	public String getName() {
		return name;
	}

	public String getSpelling() {
		return spelling;
	}

	public String getJc() {
		return jc;
	}

	public Integer getF() {
		return f;
	}

	public Integer getE() {
		return e;
	}

	public List<IllRegion> getChildren() {
		return children;
	}
}
