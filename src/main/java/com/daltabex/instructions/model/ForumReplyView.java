/*
 * Serializable reply or message: its own pk, the mainPk it belongs to, the author's name, mobile
 * and head, text and image, the target's tpk, tname and tmobile, a creation time, and two counts.
 * Only some fields have setters; the target and mainPk fields are read-only once parsed.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 回复或消息。
 */
public class ForumReplyView implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pk;
	/**
	 * A String while pk is an Integer; the two are kept as separate types.
	 */
	private String mainPk;
	private Integer type;
	private String name;
	private String mobile;
	private String head;
	private String image;
	private String text;
	private Integer tpk;
	private String tname;
	private String tmobile;
	private long createTime;
	/**
	 * Boxed, so null is possible; unboxing into int throws NullPointerException.
	 */
	private Integer praises;
	private Integer prs;

	public Integer getPk() {
		return pk;
	}

	public void setPk(Integer pk) {
		this.pk = pk;
	}

	public String getMainPk() {
		return mainPk;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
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

	public Integer getTpk() {
		return tpk;
	}

	public String getTname() {
		return tname;
	}

	public String getTmobile() {
		return tmobile;
	}

	public long getCreateTime() {
		return createTime;
	}

	public Integer getPraises() {
		return praises;
	}

	public void setPraises(Integer praises) {
		this.praises = praises;
	}

	public Integer getPrs() {
		return prs;
	}

	public void setPrs(Integer prs) {
		this.prs = prs;
	}
}
