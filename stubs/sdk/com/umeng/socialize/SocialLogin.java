/*
 * Stand-in for the umeng social SDK's sign-in through QQ, WeChat and Weibo, which can't be had
 * here (no such service or app is on this machine): every sign-in is answered as not granted.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocialLogin {

	public interface AuthListener {
		void onDenied(SHARE_MEDIA media);
	}

	public static void authorize(Activity activity, SHARE_MEDIA media, AuthListener listener) {
		listener.onDenied(media);
	}
}
