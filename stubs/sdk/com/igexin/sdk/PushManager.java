/*
 * Stand-in for the getui push SDK, which can't be had here: the app starts it and asks for its
 * client id. No push service runs, so there is no id (null), which the app allows for.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	/**
	 * Does nothing here, unlike the getui SDK, whose initialize starts its push service.
	 */
	public void initialize(Context context) {
	}

	/** The push client id: none without the push service */
	public String getClientid(Context context) {
		return null;
	}
}
