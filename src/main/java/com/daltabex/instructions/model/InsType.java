/*
 * A sub-type with a settable name and a read-only list of entries.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;
import java.util.List;

/**
 * 说明书分类下的小类。
 */
public class InsType implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private List<InsDesc> descs;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<InsDesc> getDescs() {
		return descs;
	}
}
