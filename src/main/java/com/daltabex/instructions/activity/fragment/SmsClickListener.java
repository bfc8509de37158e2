/*
 * Opens the messaging app with a text built from the current restriction city and date, leaving
 * the recipient empty.
 */
package com.daltabex.instructions.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daltabex.instructions.activity.R;

/**
 * 短信：把今日的限行尾号用短信发出去。
 */
class SmsClickListener implements View.OnClickListener {
	final TIconCarFragment fragment;

	SmsClickListener(TIconCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// An "smsto:" URI with no number lets the user pick the recipient.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		// Reads the static city and date views, which need to hold text by the time of the tap.
		intent.putExtra("sms_body", fragment.getString(R.string.ins_car_sms_body,
				TIconCarFragment.cityText.getText(), TIconCarFragment.dateText.getText()));
		fragment.startActivity(intent);
	}
}
