/*
 * Resets the account password with an SMS code, in two modes chosen by the "flag" extra. In mode 1
 * the user types the mobile number, and the code request carries type "1". Any other value fills
 * the field with the signed-in user's number and locks it. requestVcode posts the number to get a
 * code, and PasswordVcodeHandler takes the reply. startCountdown runs PasswordCountdownTask on a
 * new thread, and timerHandler is created in onCreate. resetPassword validates the three fields
 * and posts them, with the password passed through EncodeToken.encodeMD5.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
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

public class PasswordActivity extends BaseActivity{
	
	/**
	 * Shared with the countdown helpers; starts at 60.
	 */
	int countdownSeconds = 60;
	/**
	 * Replaced by each request.
	 */
	ProgressDialog progressDialog;
	
	private TextView titleText;
	private EditText mobileEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private Button submitButton;
	TextView getCodeText;
	Handler timerHandler;
	
	boolean enabled = true;
	
	/**
	 * 1 selects the lost-password mode; read once from the intent in onCreate, default 0.
	 */
	private int flag=0;
		
	/**
	 * 请求短信验证码
	 */
	final void requestVcode() {
		String mobile = mobileEdit.getText().toString();
		
		// Checks run in order and stop at the first failure, which shows one tip. Nothing is sent
		// when the device is offline.
		if(StringUtils.isEmpty(mobile)) {
			showTips(R.string.ins_tips_mobile_empty);
		}else if(!ValidUtils.testMobile(mobile)) {
			showTips(R.string.ins_tips_mobile_err);
		}else {
			if(!HttpUtils.isConnectInternet(this)) {
			}else {
				Map<String, String> ps = new HashMap<String, String>();
				ps.put("mobile", mobile);
				if(flag==1){
					ps.put("type", "1");
				}
				// The dialog is shown only after the number has passed both checks.
				progressDialog = showProgressDialog(R.string.ins_loading_sending);
				
				AsyncHttpClient client = new AsyncHttpClient();
				client.post(ConsRemove.get("vcode"), HttpUtils.generate(ps), new PasswordVcodeHandler(this));
			}
		}
	}
	
	final void startCountdown() {
		// Runs the countdown task off the main thread. The task receives the activity, so
		// timerHandler must already exist, which onCreate ensures.
		new Thread(new PasswordCountdownTask(PasswordActivity.this)).start();
	}
	
	/**
	 * 修改帐号密码
	 */
	final void resetPassword() {
		String mobile = mobileEdit.getText().toString();
		String vcode = codeEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		
		if(StringUtils.isEmpty(mobile)) {
			showTips(R.string.ins_tips_mobile_empty);
		}else if(!ValidUtils.testMobile(mobile)) {
			showTips(R.string.ins_tips_mobile_err);
		}else if(StringUtils.isEmpty(vcode)) {
			showTips(R.string.ins_tips_vcode_empty);
		}else if(StringUtils.isEmpty(password) || password.length() < 6) {
			showTips(R.string.ins_tips_password_err);
		}else {
			if(!HttpUtils.isConnectInternet(this)) {}
			else {
				progressDialog = showProgressDialog();
				
				Map<String, String> ps = new HashMap<String, String>();
				ps.put("mobile", mobile);
				ps.put("code", vcode);
				// Only the result of encodeMD5 goes into the request, not the typed text.
				ps.put("password", EncodeToken.getInstance().encodeMD5(password));
				
				AsyncHttpClient client = new AsyncHttpClient();
				client.post(ConsRemove.get("reset"), 
						HttpUtils.generate(ps), new PasswordResultHandler(this));
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_password);
		OverAllVariable.allactivity.add(this);
		
		flag=getIntent().getIntExtra("flag", 0);
		titleText = (TextView)findViewById(R.id.page_title_text);
		titleText.setText(flag==1?R.string.ins_title_pwd_lost:R.string.ins_title_pwd_update);
		mobileEdit = (EditText)findViewById(R.id.reset_mobile);
		codeEdit = (EditText)findViewById(R.id.reset_vcode);
		passwordEdit = (EditText)findViewById(R.id.reset_password);
		submitButton = (Button)findViewById(R.id.reset_button);
		getCodeText = (TextView)findViewById(R.id.reset_gcode);
		// Outside mode 1 the number comes from the signed-in user and cannot be edited.
		if(flag!=1){
			mobileEdit.setText(DataUtils.getUser().getMobile());
			mobileEdit.setEnabled(false);
		}
		submitButton.setOnClickListener(new PasswordSubmitClickListener(this));
		getCodeText.setOnClickListener(new PasswordResendClickListener(this));
		timerHandler = new PasswordCountdownHandler(this);
	}
}
