/*
 * Serializable holder for one help-chat message: content, head, name, origin, time, type and a
 * show flag, each with a getter and setter and no other logic.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 事故帮助的聊天消息；origin 为 1 时是自己发的。
 */
public class Accident implements Serializable {
	/**
	 * A fixed version number, so saved objects still read back while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String content;
	private String head;
	private String name;
	private int origin;
	/**
	 * Stored as a long number; this class does not set its unit.
	 */
	private long time;
	private int type;
	private boolean isshow;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrigin() {
		return origin;
	}

	public void setOrigin(int origin) {
		this.origin = origin;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Named isIsshow because the field itself is isshow; bean tools see the property as "isshow".
	 */
	public boolean isIsshow() {
		return isshow;
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}
}
