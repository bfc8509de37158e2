/*
 * Stand-in for the umeng analytics SDK, which can't be had here: events are written to the log
 * instead of being sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onEvent(Context context, String eventId) {
		Log.i("MobclickAgent", eventId);
	}
}
