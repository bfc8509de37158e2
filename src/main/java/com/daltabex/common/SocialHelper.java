/*
 * Wraps third-party login and plain-text sharing for one Activity. login hands authorization to
 * SocialLogin and, in the denied case, shows a toast and then calls the optional listener. share
 * builds an ACTION_SEND intent whose text is the title followed by SHARE_HOST plus path.
 */
package com.daltabex.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.daltabex.instructions.R;
import com.umeng.socialize.SocialLogin;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录（QQ、微信、微博）与分享。
 */
public class SocialHelper {
	/** 分享链接的网站 */
	static final String SHARE_HOST = "http://www.app-server.example";

	/** 第三方登录结束时回调 */
	public interface OnLoginResultLisener {
		void onResult();
	}

	private final Activity activity;
	private OnLoginResultLisener listener;

	public SocialHelper(Activity activity) {
		this.activity = activity;
	}

	public void setOnLoginResultLisener(OnLoginResultLisener listener) {
		this.listener = listener;
	}

	/** 通过第三方授权登录；未获授权时提示，并结束登录 */
	public void login(SHARE_MEDIA media) {
		// The listener may be null and is then skipped; in this handler it is called only from the
		// denied branch.
		SocialLogin.authorize(activity, media, new SocialLogin.AuthListener() {
			@Override
			public void onDenied(SHARE_MEDIA media) {
				Toast.makeText(activity, R.string.ins_tips_auth_denied, Toast.LENGTH_SHORT).show();
				if (listener != null) {
					listener.onResult();
				}
			}
		});
	}

	/** 第三方客户端授权后回到本页面时调用；授权的结果已由 login 直接给出 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	/** 分享：标题与网站上 path 的链接 */
	public void share(String path, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// path is appended with no separator, so it must start with "/"; title "T" and path "/a"
		// give "T " followed by SHARE_HOST and "/a".
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + SHARE_HOST + path);
		// The chooser makes the system ask for a target app each time, titled with the share
		// button text.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.ins_button_share)));
	}
}
