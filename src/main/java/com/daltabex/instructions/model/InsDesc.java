/*
 * An entry with pk, name, code, basic flag value, image and text; code and basic are read-only and
 * come only from parsing.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 说明书条目。
 */
public class InsDesc implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pk;
	private String name;
	private String code;
	private Integer basic;
	private String image;
	private String text;

	/**
	 * Gives an empty entry with every field null, to be filled by setters or parsing.
	 */
	public InsDesc() {
	}

	/**
	 * Sets only pk and name; code, basic, image and text stay null.
	 */
	public InsDesc(Integer pk, String name) {
		this.pk = pk;
		this.name = name;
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

	public String getCode() {
		return code;
	}

	public Integer getBasic() {
		return basic;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
