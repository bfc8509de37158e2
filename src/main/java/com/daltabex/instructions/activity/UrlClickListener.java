/*
 * Runs when the clickable minor span of an option card is tapped. It hides the keyboard, then,
 * only when HttpUtils reports a connection, opens WebActivity with the card's minor text as the
 * url and type "accident". Without a connection nothing more happens.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;

import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.ViewUtils;
import com.daltabex.instructions.inteface.TextViewColorClick.ColorClick;
import com.daltabex.instructions.model.Accidenttext;

class UrlClickListener implements ColorClick {

	final AccidentAdapter adapter;
	private final Accidenttext accidentText;

	UrlClickListener(AccidentAdapter adapter, Accidenttext accidentText) {
		this.adapter = adapter;
		this.accidentText = accidentText;
	}

	@Override
	public void onColorClick() {
		ViewUtils.hideKeyboard(adapter.activity.editText, adapter.activity);
		if (HttpUtils.isConnectInternet(adapter.activity)) {
			Intent intent = new Intent(adapter.activity, WebActivity.class);
			intent.putExtra("url", this.accidentText.getMinor());
			intent.putExtra("type", "accident");
			adapter.activity.startActivity(intent);
		}
	}
}
