/*
 * Registers a new account from a mobile number, SMS code and password, and may first report the
 * device to the server. requestVcode asks for a code with type "2", and startCountdown runs
 * RegistCountdownTask on a new thread. sendRegistration shows a progress dialog and then branches.
 * With no stored device id it posts device details for activation, and RegistSuccessHandler takes
 * the reply. Otherwise it goes straight to regist. regist validates the fields and posts them with
 * RegistResultHandler as the reply handler.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.Constants;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.EncodeToken;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ValidUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.Map;

public class RegistActivity extends BaseActivity{
	
	/**
	 * Shared with the countdown helpers; starts at 60.
	 */
	int countdownSeconds = 60;
	ProgressDialog progressDialog;
	
	private TextView titleText;
	private EditText mobileEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private Button submitButton;
	TextView getCodeText;
	/**
	 * Checked by default in onCreate; RegistCheckChangeListener receives toggles.
	 */
	CheckBox agreeCheck;
	Handler timerHandler;
	
	private RelativeLayout agreementLayout;
			
	boolean enabled = true;
	
	/**
	 * 请求短信验证码
	 */
	final void requestVcode() {
		// Checks run in order and stop at the first failure with one tip; nothing is sent when
		// offline.
		String mobile = mobileEdit.getText().toString();
		
		if(StringUtils.isEmpty(mobile)) {
			showTips(R.string.ins_tips_mobile_empty);
		}else if(!ValidUtils.testMobile(mobile)) {
			showTips(R.string.ins_tips_mobile_err);
		}else {
			if(!HttpUtils.isConnectInternet(this)) {
			}else {
				// The dialog is shown only after the number has passed both checks.
				progressDialog = showProgressDialog();
				
				Map<String, String> ps = new HashMap<String, String>();
				ps.put("mobile", mobile);
				ps.put("type", "2");
				
				AsyncHttpClient client = new AsyncHttpClient();
				client.post(ConsRemove.get("vcode"), HttpUtils.generate(ps), new RegistVcodeHandler(this));
			}
		}
	}
	
	final void startCountdown() {
		new Thread(new RegistCountdownTask(RegistActivity.this)).start();
	}
	
	/**
	 * 注册
	 */
	final void regist() {
		String mobile = mobileEdit.getText().toString();
		String vcode = codeEdit.getText().toString();
		String password = passwordEdit.getText().toString();

		if(StringUtils.isEmpty(mobile)) {
			showTips(R.string.ins_tips_mobile_empty);
			progressDialog.dismiss();
		}else if(!ValidUtils.testMobile(mobile)) {
			showTips(R.string.ins_tips_mobile_err);
			progressDialog.dismiss();
		}else if(StringUtils.isEmpty(vcode)) {
			showTips(R.string.ins_tips_vcode_empty);
			progressDialog.dismiss();
		}else if(StringUtils.isEmpty(password) || password.length() < 6) {
			showTips(R.string.ins_tips_password_err);
			progressDialog.dismiss();
		}else {
			if(!HttpUtils.isConnectInternet(this)) {
				progressDialog.dismiss();
			}else {
				Map<String, String> ps = new HashMap<String, String>();
				ps.put("mobile", mobile);
				ps.put("vcode", vcode);
				// Only the result of encodeMD5 goes into the request, not the typed text.
				ps.put("password", EncodeToken.getInstance().encodeMD5(password));
				// The stored device id is added only when non-empty.
				if(!StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID))){
					ps.put("device", DataUtils.getDiver(DataUtils.PHOTO_ID));
				}
				
				AsyncHttpClient client = new AsyncHttpClient();
				client.post(		ConsRemove.get("reg"), 
								HttpUtils.generate(ps), new RegistResultHandler(this));
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_regist);
		OverAllVariable.allactivity.add(this);
		
		titleText = (TextView)findViewById(R.id.page_title_text);
		titleText.setText(R.string.ins_title_regist);
		mobileEdit = (EditText)findViewById(R.id.edit_mobile);
		codeEdit = (EditText)findViewById(R.id.edit_vcode);
		passwordEdit = (EditText)findViewById(R.id.edit_password);
		submitButton = (Button)findViewById(R.id.edit_button);
		getCodeText = (TextView)findViewById(R.id.edit_gcode);
		agreeCheck = (CheckBox)findViewById(R.id.cb);
		agreementLayout = (RelativeLayout)findViewById(R.id.xieyi_);
		
		agreementLayout.setOnClickListener(new RegistAgreementClickListener(this));
		
		agreeCheck.setChecked(true);
		agreeCheck.setOnCheckedChangeListener(new RegistCheckChangeListener(this));

		submitButton.setOnClickListener(new RegistSendPhoneClickListener(this));
		getCodeText.setOnClickListener(new RegistVcodeClickListener(this));
		// Created last; the countdown task started later needs it.
		timerHandler = new RegistCountdownHandler(this);
	}
	
	/**
	 * 提交通知服务器，如果是第一次使用该设备进行的操作
	 */
	protected void sendRegistration() {
		// Offline: no dialog is shown and nothing is sent.
		if(!HttpUtils.isConnectInternet(this)) {
		}else {
			progressDialog = showProgressDialog();
			// With no stored device id the device is activated first. With one, registration runs
			// at once, and regist dismisses the dialog shown just above.
			if(StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID))){		
				Map<String, String> ps = new HashMap<String, String>();
				// Each device detail is added only when non-empty, except type, which is always
				// "android".
				if(!StringUtils.isEmpty(Constants.IMEI)){
					ps.put("imei", Constants.IMEI);
				}
				if(!StringUtils.isEmpty(Constants.DEVICE)){
					ps.put("device", Constants.DEVICE);
				}
				ps.put("type", "android");
				if(!StringUtils.isEmpty(Constants.VERSION)){
					ps.put("version", Constants.VERSION);
				}
				if(!StringUtils.isEmpty(Constants.CHANNEL)){
					ps.put("channel", Constants.CHANNEL);
				}
				if(!StringUtils.isEmpty(Constants.OS)){
					ps.put("os", Constants.OS);
				}
				if(!StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID))){
					ps.put("k", DataUtils.getDiver(DataUtils.PHOTO_ID));
				}
				if(!StringUtils.isEmpty(Constants.TOKEN)){
					ps.put("token", Constants.TOKEN);
				}
				
				AsyncHttpClient client = new AsyncHttpClient();
				client.post(ConsRemove.get("activate"), 
						HttpUtils.generate(ps), new RegistSuccessHandler(this));
			}else{
				regist();
			}
		}
	}
	
}
