package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 用户。
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * pk and sex are boxed and may be null when absent.
	 */
	private Integer pk;
	private String name;
	/**
	 * mobile has a getter only.
	 */
	private String mobile;
	private String head;
	private Integer sex;
	private String city;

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

	public String getMobile() {
		return mobile;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
