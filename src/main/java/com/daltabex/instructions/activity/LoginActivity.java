/*
 * Login screen offering mobile-and-password login and third-party login through SocialHelper's
 * WeChat, QQ and Weibo icons. activateDevice first checks for a stored device id; without one it
 * sends device details from Constants to the "activate" endpoint, and with one it goes straight to
 * loginWithPassword. loginWithPassword sends the mobile number, an MD5 hash of the password and
 * the device id to the "login" endpoint. Responses go to handler classes that receive this
 * activity, and onActivityResult passes every result to SocialHelper so the third-party sign-in
 * flows can finish.
 */
package com.daltabex.instructions.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.Constants;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.SocialHelper;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.EncodeToken;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.User;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
	private EditText mobileInput, passwordInput;
	private TextView lostPasswordText;
	private Button loginButton;
	private TextView registerText;
	private TextView titleText;
	private ImageView wxIcon, qqIcon, wbIcon;
	SocialHelper socialHelper;
	ProgressDialog progressDialog;
	private final int requestCode = 0x23;

	private void setListeners() {
		lostPasswordText.setOnClickListener(new PasswordPageClickListener(this));
		loginButton.setOnClickListener(new LoginButtonListener(this));
		registerText.setOnClickListener(new RegisterClickListener(this));
		wxIcon.setOnClickListener(new WeixinLoginClickListener(this));
		qqIcon.setOnClickListener(new QqLoginClickListener(this));
		wbIcon.setOnClickListener(new SinaLoginClickListener(this));
		socialHelper.setOnLoginResultLisener(new LoginResultFinisher(this));
	}

	// 获取用户未读消息数量
	final void loadUnreadCount(final User user) {
		// The key comes from DataUtils.getUser(), not from the parameter, so a user must already
		// be stored.
		if (HttpUtils.isConnectInternet(this)) {
			Map<String, String> reqData = new HashMap<String, String>();
			reqData.put("k", String.valueOf(DataUtils.getUser().getPk()));
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("allnoread"),
					HttpUtils.generate(reqData), new UnreadCountHandler(this));
		}
	}

	// 设备未激活时先激活设备，否则直接登录
	final void activateDevice() {
		if (HttpUtils.isConnectInternet(this)) {
			// The dialog is shown only when online, and loginWithPassword closes it on empty
			// input, so the password path expects to be reached through here.
			progressDialog = showProgressDialog();
			if (StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID))) {
				Map<String, String> reqData = new HashMap<String, String>();
				// Empty constants are left out of the request rather than sent as blank values.
				if (!StringUtils.isEmpty(Constants.IMEI))
					reqData.put("imei", Constants.IMEI);
				if (!StringUtils.isEmpty(Constants.DEVICE))
					reqData.put("device", Constants.DEVICE);
				reqData.put("type", "android");
				if (!StringUtils.isEmpty(Constants.VERSION))
					reqData.put("version", Constants.VERSION);
				if (!StringUtils.isEmpty(Constants.CHANNEL))
					reqData.put("channel", Constants.CHANNEL);
				if (!StringUtils.isEmpty(Constants.OS))
					reqData.put("os", Constants.OS);
				if (!StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID)))
					reqData.put("k", DataUtils.getDiver(DataUtils.PHOTO_ID));
				if (!StringUtils.isEmpty(Constants.TOKEN))
					reqData.put("token", Constants.TOKEN);

				AsyncHttpClient client = new AsyncHttpClient();
				client.post(ConsRemove.get("activate"),
						HttpUtils.generate(reqData), new LoginResponseHandler(this));
			} else {
				// The device already has a stored id, so activation is skipped.
				loginWithPassword();
			}
		}
	}

	// 使用手机号、密码登录
	final void loginWithPassword() {
		if (HttpUtils.isConnectInternet(this)) {
			String mobile = mobileInput.getText().toString();
			String password = passwordInput.getText().toString();
			// Empty input sends nothing; the tip is shown and the dialog is closed.
			if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(password)) {
				showTips(R.string.ins_tips_name_pass_empty);
				progressDialog.dismiss();
			} else {

				Map<String, String> reqData = new HashMap<String, String>();
				reqData.put("mobile", mobile);
				// Only the MD5 hash of the password leaves the device.
				reqData.put("password",
						EncodeToken.getInstance().encodeMD5(password));
				if (!StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID)))
					reqData.put("device",
							DataUtils.getDiver(DataUtils.PHOTO_ID));
				AsyncHttpClient client = new AsyncHttpClient();
				client.post(ConsRemove.get("login"),
						HttpUtils.generate(reqData), new PasswordLoginHandler(this));
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on, and SocialHelper's callback then decides which result belongs
		// to which sign-in flow.
		socialHelper.authorizeCallBack(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_login);
		socialHelper = new SocialHelper(this);
		OverAllVariable.allactivity.add(this);
		// 35 dp converted to pixels for the icons; at density 3 this is 105 px.
		int size = (int) (35 * getResources().getDisplayMetrics().density);

		titleText = (TextView) findViewById(R.id.page_title_text);
		titleText.setText(R.string.ins_title_login);
		mobileInput = (EditText) findViewById(R.id.login_mobile);
		passwordInput = (EditText) findViewById(R.id.login_password);
		lostPasswordText = (TextView) findViewById(R.id.password_lost);
		loginButton = (Button) findViewById(R.id.login_button);
		registerText = (TextView) findViewById(R.id.page_title_button);
		registerText.setText(R.string.ins_button_regist);
		registerText.setTextAppearance(this, R.style.ins_font_zyellow_16);
		registerText.setVisibility(View.VISIBLE);
		wxIcon = (ImageView) findViewById(R.id.third_wx_ico);
		qqIcon = (ImageView) findViewById(R.id.third_qq_ico);
		wbIcon = (ImageView) findViewById(R.id.third_wb_ico);
		DisplayUtils.showImage(wxIcon, null, size, R.drawable.ins_ico_weixin);
		DisplayUtils.showImage(qqIcon, null, size, R.drawable.ins_ico_qq);
		DisplayUtils.showImage(wbIcon, null, size, R.drawable.ins_ico_weibo);
		// Runs last because the listeners need the views found above and socialHelper.
		setListeners();
	}
}
