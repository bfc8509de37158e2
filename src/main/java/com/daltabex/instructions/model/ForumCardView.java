/*
 * Serializable post card filled mostly by parsing. Ids, author fields, texts, images, brand and
 * series are read-only, apart from the setters shown. The counters fav, praises, prs, total and
 * unread can be set, so a card can be updated after it is parsed.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 帖子（广场的帖子、说明书条目与新闻）；type 3 为用户帖子，4 为说明书，5 为新闻。
 */
public class ForumCardView implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A String, unlike the Integer pk of ForumReplyView, so compare it as text.
	 */
	private String pk;
	private Integer upk;
	private Integer type;
	private String name;
	private String mobile;
	private String head;
	private String icon;
	private String image;
	private String text;
	private String series;
	private String brand;
	private Integer carPk;
	/**
	 * A primitive, so it reads 0 when the parsed data lacks it.
	 */
	private long createTime;
	/**
	 * This and the counts below are boxed and may be null; unboxing them into int throws
	 * NullPointerException.
	 */
	private Integer fav;
	private Integer praises;
	private Integer prs;
	private Integer total;
	private Integer unread;

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public Integer getUpk() {
		return upk;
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

	public String getIcon() {
		return icon;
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

	public String getSeries() {
		return series;
	}

	public String getBrand() {
		return brand;
	}

	public Integer getCarPk() {
		return carPk;
	}

	public long getCreateTime() {
		return createTime;
	}

	public Integer getFav() {
		return fav;
	}

	public void setFav(Integer fav) {
		this.fav = fav;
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

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public Integer getUnread() {
		return unread;
	}

	public void setUnread(Integer unread) {
		this.unread = unread;
	}
}
