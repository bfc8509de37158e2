package com.daltabex.instructions.model;

/**
 * 分页数据。
 */
public class Page<T> {
	/**
	 * Unlike most models, this class is not Serializable.
	 */
	private T result;
	private long timestamp;
	/**
	 * Primitive, so missing page figures read as 0.
	 */
	private int pageTotal;
	private int pageSize;
	private int count;

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getCount() {
		return count;
	}
}
