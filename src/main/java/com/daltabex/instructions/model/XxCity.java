package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 限行城市及今日限行尾号。
 */
public class XxCity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pk;
	private String rname;
	/**
	 * today is text, and both it and rname have getters only.
	 */
	private String today;

	public Integer getPk() {
		return pk;
	}

	public void setPk(Integer pk) {
		this.pk = pk;
	}

	public String getRname() {
		return rname;
	}

	public String getToday() {
		return today;
	}
}
