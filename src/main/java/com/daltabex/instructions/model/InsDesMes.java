/*
 * The four counts fav, praises, prs and total, each boxed and settable; they are the same counts
 * ForumCardView carries.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 说明书条目的赞、收藏与评论数。
 */
public class InsDesMes implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so null when absent; check before unboxing.
	 */
	private Integer fav;
	private Integer praises;
	private Integer prs;
	private Integer total;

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
}
