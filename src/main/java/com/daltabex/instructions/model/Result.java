package com.daltabex.instructions.model;

/**
 * 服务器返回的数据：state 为 1 时成功，value 为数据，attach 为附加的文本。
 */
public class Result<T> {
	/**
	 * Primitive, so a missing state reads as 0, which is not the success value 1.
	 */
	private int state;
	private String info;
	private T value;
	private String attach;

	public int getState() {
		return state;
	}

	public String getInfo() {
		return info;
	}

	public T getValue() {
		return value;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}
}
