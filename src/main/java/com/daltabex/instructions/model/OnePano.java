/*
 * A single picture with its hotspots, the same fields as InsPanoPic, both read-only.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;
import java.util.List;

/**
 * 单张带编号热点的图片。
 */
public class OnePano implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pic;
	private List<InsPanoPoint> subs;

	public String getPic() {
		return pic;
	}

	public List<InsPanoPoint> getSubs() {
		return subs;
	}
}
