/*
 * A panorama with width, height and a list of rows, each row an array of pictures; all fields are
 * read-only.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;
import java.util.List;

/**
 * 3D 全景（pano.json）：images 为按行排列的图片。
 */
public class InsPano implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer width;
	private Integer height;
	/**
	 * One list entry per row, with the row's pictures in array order.
	 */
	private List<InsPanoPic[]> images;

	public Integer getWidth() {
		return width;
	}

	public Integer getHeight() {
		return height;
	}

	public List<InsPanoPic[]> getImages() {
		return images;
	}
}
