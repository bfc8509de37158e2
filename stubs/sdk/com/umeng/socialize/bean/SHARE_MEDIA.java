/*
 * Stand-in for the umeng social SDK's list of platforms, which can't be had here.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only three platforms here; the umeng SDK's enum lists many more.
	 */
	WEIXIN, QQ, SINA
}
