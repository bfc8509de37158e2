/*
 * One panorama picture and its list of hotspots, both read-only.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;
import java.util.List;

/**
 * 3D 全景中的一张图片及其热点。
 */
public class InsPanoPic implements Serializable {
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
