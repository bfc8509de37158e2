/*
 * Holds a single unread card count, 0 when absent.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 未读消息数。
 */
public class Noread implements Serializable {
	private static final long serialVersionUID = 1L;

	private int card;

	public int getCard() {
		return card;
	}
}
